/*
 * Handles log-control broadcasts. It reads the DzLog.BroadcastData extra and parses its JSON once
 * as a BaseMessage to get the type, then parses it again as that type's own message class. Type 91
 * replaces LogClient's shared status, refreshes it, and at level 5 posts the status task to the
 * main thread. Type 95 applies logger levels. Any other type is ignored.
 */
package com.syrovia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzLog;
import com.syrovia.common.StringUtils;
import com.syrovia.view.HandlerUtils;

import logclient.LogClient;

public class LogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra is ignored.
        DzLog.BroadcastData data = intent.getParcelableExtra(DzLog.extraName);
        if (data == null)
            return;

        DzLog.BaseMessage baseMsg = JSON.parseObject(data.json, DzLog.BaseMessage.class);

        if (baseMsg != null) {
            switch (baseMsg.type) {
                case 91: {
                    // Log状态消息
                    DzLog.LevelMessage msg = JSON.parseObject(data.json, DzLog.LevelMessage.class);
                    // The status is stored and refreshed even when the second parse yields null,
                    // so LogClient.levelMessage can become null.
                    LogClient.levelMessage = msg;
                    LogClient.refresh();
                    if (msg != null && msg.level == 5) {
                        // The status task is created once and reused for every later level-5
                        // message.
                        if (DzLog.statusTask == null) {
                            DzLog.statusTask = new DzLog.StatusTask();
                        }
                        HandlerUtils.getMainHandler().post(DzLog.statusTask);
                    }
                    break;
                }

                case 95: {
                    // 配置Logger输出级别消息
                    DzLog.LevelsMessage msg = JSON.parseObject(data.json, DzLog.LevelsMessage.class);
                    // Levels are applied only when the message's source matches this app's package
                    // name.
                    if (msg != null && StringUtils.equalsLoose(DzApplication.getAppPackageInfo().packageName, msg.source)) {
                        DzLog.applyLoggerLevels(msg.levels);
                    }
                    break;
                }
            }
        }
    }
}
