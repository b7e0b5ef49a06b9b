/*
 * Turns printer settings from a Bundle into command packages, then appends the data source's
 * commands into the same PackageList. Each setting is read with default -1, so an absent key adds
 * nothing. Single-byte settings are sent only when they fit 0..255.
 */
package com.syrovia.data;

import android.os.Bundle;

import app.res.DataProvider;

public class PrintSettings {
    protected final CommandBuffer.PackageList commands = new CommandBuffer.PackageList();

    public PrintSettings(DataProvider dp, Bundle spSet) {
        if (spSet != null) {
            int value = spSet.getInt("PRINT_DENSITY", -1);
            if ((value >= 0) && (value <= 255)) commands.addBytePair((byte) 67, (byte) value);

            value = spSet.getInt("PRINT_SPEED", -1);
            if ((value >= 0) && (value <= 255)) commands.addBytePair((byte) 68, (byte) value);

            value = spSet.getInt("GAP_TYPE", -1);
            if ((value >= 0) && (value <= 255)) commands.addBytePair((byte) 66, (byte) value);

            value = spSet.getInt("GAP_LENGTH_01MM", -1);
            if (value >= 0) {
                // Values above 16383 are clamped to 4194303 and sent as three bytes with 0xC0 on
                // the first, e.g. 20000 gives 0xC0 0x4E 0x20. Smaller values use the var-short
                // form.
                if (value > (1 << 0xE) - 1) {
                    value = Math.min(value, (1 << 0x16) - 1);
                    commands.addCommand((byte) 69,
                            new byte[]{(byte) ((value >>> 16) | 0xC0), (byte) ((value >>> 8) & 0xFF), (byte) (value & 0xFF)});
                } else {
                    commands.addShort((byte) 69, (short) value, true);
                }
            }

            value = spSet.getInt("MOTOR_MODE", -1);
            if ((value >= 0) && (value <= 255)) commands.addBytePair((byte) 71, (byte) value);
        }

        commands.addAll(dp.getDataSource());
    }

    public CommandBuffer.PackageList getCommands() {
        return commands.isEmpty() ? null : commands;
    }
}
