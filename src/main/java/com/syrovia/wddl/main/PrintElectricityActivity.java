/*
 * Prints a run of labels for either meter boxes or users. A template chosen by flag is loaded into
 * a LabelView. Each record fills that template's named extra values, and the list beside it
 * highlights the record at printIndex. printLabel builds printer parameters and passes the count
 * from printIndex to the end of the list to PrintTask. The update*PrintStats methods raise
 * per-record print counters and times, merge the records back into courts, and saveCourts writes
 * the whole court list as JSON to storage. Throughout, a non-null meterBoxes means meter-box mode;
 * otherwise users is used.
 */
package com.syrovia.wddl.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.ConfigPreferences;
import com.syrovia.common.DzTime;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.ExtendedPrinter;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListView;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.StatusBarUtils;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.view.menu.MenuAdapter;
import com.syrovia.wddl.R;
import com.syrovia.wddl.manager.GlobalManager;
import com.syrovia.wddl.model.Courts;
import com.syrovia.wddl.model.IFilter;
import com.syrovia.wddl.model.MeterBox;
import com.syrovia.wddl.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintElectricityActivity extends DzActivity {
    DzListView printListView;
    LabelView labelView;
    TextView printButton;
    private LabelsManager.LabelInfo labelInfo;
    Courts courts;
    List<MeterBox> meterBoxes;
    List<User> users;
    ConfigPreferences storage;
    List<Courts> courtsList;
    List<User> allUsers;
    MenuAdapter menuAdapter;
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        new PrintLoader(this).start(4);
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 0);
        courts = (Courts) intent.getSerializableExtra("courts");
        meterBoxes = (List<MeterBox>) intent.getSerializableExtra("meterBoxes");
        users = (List<User>) intent.getSerializableExtra("users");
        // Template index by position in sOnlineLabels, the default online folder: MeterBox uses 2, PowerBox 0, AirSwitch 1.
        // flag must match one of these, or labelInfo stays null when setupView reads it.
        if (flag == getResources().getInteger(R.integer.MeterBox)) {
            labelInfo = (LabelsManager.LabelInfo) LabelsManager.sOnlineLabels.getLabels().get(2);
        } else if (flag == getResources().getInteger(R.integer.PowerBox)) {
            labelInfo = (LabelsManager.LabelInfo) LabelsManager.sOnlineLabels.getLabels().get(0);
        } else if (flag == getResources().getInteger(R.integer.AirSwitch)) {
            labelInfo = (LabelsManager.LabelInfo) LabelsManager.sOnlineLabels.getLabels().get(1);
        }
        initViews();
        setupView();

    }

    private void initViews() {
        StatusBarUtils.applyTitleBarLayout(findViewById(R.id.title_main), this);
        printListView = (DzListView) findViewById(R.id.printList);
        labelView = (LabelView) findViewById(R.id.label_view_editor);
        printButton = (TextView) findViewById(R.id.print);
    }

    /**
     * Position of the first record still to print. Rendering, row highlighting, the remaining
     * count in printLabel and the start of both stats loops all read it, so it must stay within
     * the current list.
     */
    int printIndex = 0;

    /**
     * Needs menuAdapter, which setupView creates, so this cannot run before setupView. The label
     * for printIndex is drawn to the canvas first, and then every row is rebuilt with only the row
     * at printIndex tinted.
     */
    final void refreshPrintList() {
        // 当前要打印标签的位置
        renderLabel(printIndex);
        labelView.invalidate();

        List<ItemBase> items = new ArrayList<>();
        if (meterBoxes != null) {
            MeterBoxPrintItem item;
            for (int i = 0; i < meterBoxes.size(); i++) {
                item = new MeterBoxPrintItem(PrintElectricityActivity.this, meterBoxes.get(i), i);
                if (i == printIndex) {
                    item.setRootBackgroundColor(ResourceUtils.getColor2(R.color.MY_LIST_BG_COLOR));
                }
                items.add(item);
            }
        } else {
            UserPrintItem item;
            for (int i = 0; i < users.size(); i++) {
                item = new UserPrintItem(PrintElectricityActivity.this, users.get(i), i);
                if (i == printIndex) {
                    item.setRootBackgroundColor(ResourceUtils.getColor2(R.color.MY_LIST_BG_COLOR));
                }
                items.add(item);
            }
        }
        menuAdapter.setItems(items);
        printListView.refreshData();
    }

    /**
     * The order matters. The template is loaded before refreshPrintList because renderLabel fills
     * its extra values, and menuAdapter must exist before refreshPrintList calls setItems on it.
     */
    private void setupView() {
        setTitle(getTitleForType(flag));
        setTitleOption(ResourceUtils.getString(R.string.title_printer), new PrinterSelectListener(this));
        // 渲染画布
        labelView.setGlobalManager(GlobalManager.sGlobalManager);
        labelView.loadLabel(labelInfo.getFileName());
        // 渲染 listview
        menuAdapter = new MenuAdapter();
        printListView.setAdapter(menuAdapter);
        // 刷新列表内容
        refreshPrintList();
        // 渲染打印按钮点击事件
        printButton.setOnClickListener(new PrintButtonListener(this));
    }

    /**
     * Maps flag 1, 2 and 3 to their print titles; any other value gives an empty title.
     */
    private String getTitleForType(int flag) {
        switch (flag) {
            case 1:
                return ResourceUtils.getString(R.string.Print_meterBox);
            case 2:
                return ResourceUtils.getString(R.string.Print_powerBox);
            case 3:
                return ResourceUtils.getString(R.string.Print_airSwitch);
        }
        return "";
    }

    /**
     * Render label bitmap.
     *
     * @return Bitmap
     */
    Bitmap renderLabel(int index) {
        LabelControl labelControl = labelView.getLabelControl();
        MeterBox printBox;
        User printUser;
        if (meterBoxes != null) {
            printBox = meterBoxes.get(index);
            labelControl.resetExtraValues();
            labelControl.putExtraValue(ResourceUtils.getString(R.string.MeterBox_print_courtsName), (Object) courts.getCourtsName());
            labelControl.putExtraValue(ResourceUtils.getString(R.string.MeterBox_print_meterBoxNumber), (Object) printBox.getMeterBoxName());
            labelControl.putExtraValue(ResourceUtils.getString(R.string.MeterBox_print_ManagerPhone), (Object) courts.getManagerPhone());
            labelControl.putExtraValue(ResourceUtils.getString(R.string.MeterBox_print_dutyPhone), (Object) courts.getDutyPhone());
            labelControl.putExtraValue(ResourceUtils.getString(R.string.MeterBox_print_repairPhone), (Object) courts.getRepairsPhone());
        } else {
            printUser = users.get(index);
            labelControl.resetExtraValues();
            labelControl.putExtraValue(ResourceUtils.getString(R.string.User_print_name), (Object) maskName(printUser.getUserName()));
            labelControl.putExtraValue(ResourceUtils.getString(R.string.User_print_number), (Object) printUser.getUserNumber());
        }
        return labelControl.renderBitmap(true);
    }

    private String maskName(String str) {
        // Keeps only the first and last characters around " * ", for example "ABC" becomes "A *
        // C". A one-character name "A" gives "A * A", and an empty string makes substring throw.
        return str.substring(0, 1) + " * " + str.substring(str.length() - 1);
    }

    /**
     * Walks the printed rows printIndex to printIndex+size-1 against every stored box of the same
     * court. A stored box with the same number raises the printed copy's count and time. Other
     * boxes of that court go into the map once, as stored. The row at printIndex always overwrites
     * its map entry, and later rows overwrite only when their count is higher. Example, with
     * counts starting at 0: printIndex 0, size 2, printed rows A and B, stored A, B and C. At i=0,
     * A (count 1), stored B (0) and C are put. At i=1, printed B reaches 1 and replaces stored B.
     * The map is then sorted by name and saved.
     */
    void updateMeterBoxPrintStats(List<MeterBox> meterBoxList, int size) {
        List<MeterBox> filteredMeterBoxList = new ArrayList<>();
        List<MeterBox> allMeterBoxes = courts.getMeterBoxes();
        Map<String, MeterBox> printedMeterBoxMap = new HashMap<>();
        for (int i = printIndex; i < printIndex + size; i++) {
            for (MeterBox meterBox : allMeterBoxes) {
                if (meterBox.getCourtsName().equals(meterBoxList.get(i).getCourtsName())) {
                    if (meterBox.getMeterBoxNumber().equals(meterBoxList.get(i).getMeterBoxNumber())) {
                        meterBoxList.get(i).setMeterBoxPrintNumber(meterBoxList.get(i).getMeterBoxPrintNumber() + 1);
                        meterBoxList.get(i).setMeterBoxLastPrintTime(DzTime.now());
                        if (i == printIndex) {
                            printedMeterBoxMap.put(meterBoxList.get(i).getMeterBoxNumber(), meterBoxList.get(i));
                        } else {
                            if (printedMeterBoxMap.containsKey(meterBoxList.get(i).getMeterBoxNumber())) {
                                if (printedMeterBoxMap.get(meterBoxList.get(i).getMeterBoxNumber()).getMeterBoxPrintNumber() < meterBoxList.get(i).getMeterBoxPrintNumber()) {
                                    printedMeterBoxMap.put(meterBoxList.get(i).getMeterBoxNumber(), meterBoxList.get(i));
                                }
                            }
                        }
                    } else {
                        if (!printedMeterBoxMap.containsKey(meterBox.getMeterBoxNumber())) {
                            printedMeterBoxMap.put(meterBox.getMeterBoxNumber(), meterBox);
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, MeterBox> entry : printedMeterBoxMap.entrySet()) {
            filteredMeterBoxList.add(entry.getValue());
        }
        Collections.sort(filteredMeterBoxList, new IFilter.MeterBoxFilter.MeterBoxNameComparator());
        courts.setMeterBoxes(filteredMeterBoxList);
        saveCourts(courtsList, courts);
    }

    /**
     * Unlike the meter-box version, this runs from printIndex to the end of userList, comparing
     * each row with allUsers that share its meter box number. isPowerBox chooses which counter and
     * timestamp are raised.
     */
    void updateUserPrintStats(List<User> userList, boolean isPowerBox) {
        List<User> filteredUserList = new ArrayList<User>();
        for (int i = printIndex; i < userList.size(); i++) {
            for (User user : allUsers) {
                // 电表箱相同且用户编号相同
                if (user.getMeterBoxNumber().equals(userList.get(i).getMeterBoxNumber())) {
                    if (user.getUserNumber().equals(userList.get(i).getUserNumber())) {
                        if (isPowerBox) {
                            userList.get(i).setPowerBoxPrintNumber(userList.get(i).getPowerBoxPrintNumber() + 1);
                            userList.get(i).setPowerBoxLastPrintTime(DzTime.now());
                        } else {
                            userList.get(i).setAirthSwitchPrintNumber(userList.get(i).getAirthSwitchPrintNumber() + 1);
                            userList.get(i).setAirthSwitchLastPrintTime(DzTime.now());
                        }
                        // indexOf() matches by equals(), so each user is added only once; the
                        // printed copy replaces a stored one added for an earlier row.
                        int at = filteredUserList.indexOf(userList.get(i));
                        if (at < 0) {
                            filteredUserList.add(userList.get(i));
                        } else {
                            filteredUserList.set(at, userList.get(i));
                        }
                    } else {
                        // Other users of the same box are kept as stored, and contains() adds each
                        // one only once.
                        if (!filteredUserList.contains(user)) {
                            filteredUserList.add(user);
                        }
                    }
                }
            }
        }
        List<MeterBox> meterBoxes = courts.getMeterBoxes();
        for (MeterBox meterBox : meterBoxes) {
            // Only the box whose number matches the first collected user receives the merged list.
            // This needs at least one user in filteredUserList.
            if (meterBox.getMeterBoxNumber().equals(filteredUserList.get(0).getMeterBoxNumber())) {
                meterBox.setUserList(filteredUserList);
            }
        }
        courts.setMeterBoxes(meterBoxes);
        saveCourts(courtsList, courts);
    }

    /**
     * Rebuilds the list in its original order, putting currentCourts in place of any court with
     * the same name. If no name matches, the list is saved unchanged. The whole list is serialized
     * with fastjson under the courtsList key, so courtsList and storage must be non-null when this
     * runs.
     */
    private void saveCourts(List<Courts> courtsList, Courts currentCourts) {
        List<Courts> newCourts = new ArrayList<>();
        for (Courts courts : courtsList) {
            if (courts.getCourtsName().equals(currentCourts.getCourtsName())) {
                newCourts.add(currentCourts);
            } else {
                newCourts.add(courts);
            }
        }
        // 保存站
        storage.put(ResourceUtils.getString(R.string.courtsList), JSON.toJSONString(newCourts));
    }

    /**
     * Copies darkness, speed and offsets from a label freshly created from the live one, then
     * fills a Bundle of printer parameters. Density and speed are sent only when the connected
     * printer reports at least one level for them.
     */
    final void printLabel() {
        Bundle printParam = new Bundle();

        // First insure using the latest print parameter, you may change here if you have some dynamic data.
        final LabelControl file = labelView.getLabelControl();

        LabelControl tempFile = LabelControl.createLabel(file, new LabelViewParams(false));
        file.setPrintDarkness(tempFile.getPrintDarkness());
        file.setPrintSpeed(tempFile.getPrintSpeed());
        file.setHorizontalOffset(tempFile.getHorizontalOffset());
        file.setVerticalOffset(tempFile.getVerticalOffset());

        // Get the printer information
        final ExtendedPrinter.PrinterParam curPrinter = BluetoothPrinter.getInstance().getParam();

        // To printer density and speed etc.
        if (curPrinter.darknessCount > 0) {
            printParam.putInt("PRINT_DENSITY", file.getPrintDarkness());
        }
        if (curPrinter.speedCount > 0) {
            printParam.putInt("PRINT_SPEED", file.getPrintSpeed());
        }

        // To printer direction etc.
        printParam.putInt("PRINT_DIRECTION", file.getPrintOrientation().value());

        // To printer gap etc.
        printParam.putInt("GAP_TYPE", file.getGapType().value());
        // Converts millimetres to units of 0.01 mm. For example, 1.25 mm gives 125, and Math.round
        // absorbs float error such as 0.3f*100 = 30.000002, giving 30.
        printParam.putInt("HORIZONTAL_OFFSET_01MM", Math.round(file.getHorizontalOffset() * 100));
        printParam.putInt("VERTICAL_OFFSET_01MM", Math.round(file.getVerticalOffset() * 100));
        printParam.putInt("GAP_LENGTH_01MM", Math.round(file.getGapLength() * 100));

        // The count runs from printIndex to the end of the active list. For example, 10 users with
        // printIndex 3 gives 7 labels, covering indices 3 to 9.
        int printNumber = meterBoxes == null ? users.size() : meterBoxes.size();
        // 减去打印索引位=实际还可以打印的标签数
        printNumber -= printIndex;
        new PrintTask(this, this, !file.hasContent(true), file).print(printNumber, 1, true, printParam);
    }
}
