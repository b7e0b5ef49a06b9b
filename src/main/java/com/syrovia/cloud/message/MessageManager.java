/*
 * Holds the user's message list in memory, saves it to a single file and tells listeners through
 * piMessageChanged when it changes. init loads the saved list on a worker thread and merges in
 * anything added earlier. The add, read and remove methods change the list and then call
 * saveMessage, which queues one delayed write on the main handler and posts WhatMessageList. fini
 * runs a pending write at once. sMessageInfos stays null until a message is added or a saved file
 * loads, so every reader checks for null first.
 */
package com.syrovia.cloud.message;

import android.os.Handler;
import android.text.TextUtils;

import com.syrovia.cloud.Base;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.DzTime;
import com.syrovia.common.WorkThread;
import com.syrovia.view.HandlerUtils;

import app.label.AppPaths;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageManager {
    public static final int WhatMessageList = 1;

    public final static EventDispatcher piMessageChanged = new EventDispatcher();

    public static final String fnMessages = "Message.bin";
    /**
     * Null until addMessage creates it or init loads the file.
     */
    private static Message.MessageInfos sMessageInfos;
    private static Runnable sMessageAutoSaveRunnable = null;

    public static void addMessage(String textValue) {
        if(TextUtils.isEmpty(textValue)) return;
        Message.MessageInfo info = new Message.MessageInfo();
        // The id is the app version name, and the title is formatted around it.
        info.messageId = DzApplication.getVersionName(false);
        info.title = String.format("更新公告（%s）", info.messageId);
        info.text = textValue;
        // Stored as a date at day precision, with no time of day.
        info.releaseTime = DzTime.formatDate(new Date(), DzTime.TimeFormat.Day);
        info.type = "0";
        info.isRead = false;
        addMessage(info);
    }

    public static void addMessage(Message.MessageInfo messageInfo) {
        synchronized (DzApplication.lock) {
            // Created on demand so messages added before init finishes are kept. init later places
            // the loaded ones ahead of them.
            if (sMessageInfos == null) {
                sMessageInfos = new Message.MessageInfos();
                sMessageInfos.items = new ArrayList<>();
            }
            sMessageInfos.items.add(messageInfo);
            // Called while holding the lock. That is allowed because saveMessage takes the same
            // reentrant lock.
            saveMessage();
        }
    }

    /**
     * Reads the saved file on a worker thread. A missing or empty file leaves sMessageInfos
     * untouched, as does a failed parse. Otherwise the parsed list is placed ahead of any
     * entries added meanwhile.
     */
    public static void init() {
        WorkThread workThread = new WorkThread() {
            @Override
            public void loop() {
                String fn = AppPaths.messageDir + fnMessages;
                String str = DzFileUtils.readPathText(fn);
                if(TextUtils.isEmpty(str)) return;
                Message.MessageInfos infos = Base.parse(str, Message.MessageInfos.class);
                if (infos == null) return;
                synchronized (DzApplication.lock) {
                    if (sMessageInfos != null && sMessageInfos.items != null) {
                        if (infos.items == null) infos.items = new ArrayList<>();
                        // For example, saved [A, B] plus [C] added meanwhile gives [A, B, C].
                        infos.items.addAll(sMessageInfos.items);
                    }
                    sMessageInfos = infos;
                }
            }
        };
        workThread.start(4);
    }

    public static void fini() {
        synchronized (DzApplication.lock) {
            if (sMessageAutoSaveRunnable != null) {
                sMessageAutoSaveRunnable.run();
                sMessageAutoSaveRunnable = null;
            }
        }
    }

    /**
     * Returns the live list, not a copy, and does so without taking the lock. It is null before
     * any data exists.
     */
    public static List<Message.MessageInfo> getMessageList() {
        if (sMessageInfos == null) return null;
        return sMessageInfos.items;
    }

    public static void readMessage(Message.MessageInfo messageInfo) {
        if (messageInfo == null) return;
        if (sMessageInfos == null) return;
        if (sMessageInfos.items == null || sMessageInfos.items.size() == 0) return;

        for (Message.MessageInfo info : sMessageInfos.items) {
            // Matches by equals, and only the first match is marked.
            if (info.equals(messageInfo)) {
                info.isRead = true;
                break;
            }
        }

        // Saves and notifies even when no entry matched.
        saveMessage();
    }

    public static void readAllMessage() {
        if (sMessageInfos == null) return;
        if (sMessageInfos.items == null || sMessageInfos.items.size() == 0) return;
        for (Message.MessageInfo info : sMessageInfos.items) {
            info.isRead = true;
        }
        saveMessage();
    }

    public static void removeMessage(Message.MessageInfo removeItem) {
        if (sMessageInfos == null) {
            // With no list at all, listeners are still notified, but nothing is saved.
            piMessageChanged.post(WhatMessageList);
            return;
        }
        boolean isRemove = false;
        if (sMessageInfos.items != null && sMessageInfos.items.size() > 0) {
            // Iterate over a copy so items can be removed from the original list
            List<Message.MessageInfo> removeItems = new ArrayList<>(sMessageInfos.items);
            for (Message.MessageInfo info : removeItems){
                if (info.equals(removeItem)) {
                    // List.remove(Object) drops the first equal element. Because the copy is
                    // walked in full, two equal entries are both removed.
                    sMessageInfos.items.remove(info);
                    isRemove = true;
                }
            }
        }

        // If nothing was removed, there is no save and no event.
        if (isRemove) {
            saveMessage();
        }
    }

    public static int getUnReadMessageNum() {
        if (sMessageInfos == null) return 0;
        List<Message.MessageInfo> listMessage = sMessageInfos.items;
        if (listMessage == null || listMessage.size() == 0) return 0;

        int unReadNum = 0;
        for (Message.MessageInfo info : listMessage) {
            if (!info.isRead) unReadNum++;
        }
        return unReadNum;
    }

    private static void saveMessage() {
        synchronized (DzApplication.lock) {
            // Batch changes into one delayed write
            if(sMessageAutoSaveRunnable == null) {
                sMessageAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String str;
                        synchronized (DzApplication.lock) {
                            // Serializing and clearing the field under the lock means a later
                            // change queues a fresh write.
                            str = sMessageInfos.toString();
                            sMessageAutoSaveRunnable = null;
                        }
                        String fn = AppPaths.messageDir + fnMessages;
                        // Runs on the main thread, because the runnable is posted to the main
                        // handler.
                        DzFileUtils.writeFileText(fn, str);
                    }
                };
                Handler mainHandler = HandlerUtils.getMainHandler();
                mainHandler.postDelayed(sMessageAutoSaveRunnable, 100);
                piMessageChanged.post(WhatMessageList);
            }
        }
    }
}
