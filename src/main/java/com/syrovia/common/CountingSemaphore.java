package com.syrovia.common;

/**
 * 简单的计数信号量，支持释放许可与解除阻塞。
 */
public class CountingSemaphore {
    /**
     * The number of available permits. It is only read or changed inside synchronized methods of
     * this instance.
     */
    protected int permits;

    //waits once if no permit is available; returns true if a permit was taken, false otherwise or when interrupted
    public synchronized boolean acquire() {
        try {
            if (permits <= 0) {
                super.wait();
            }
            if (permits > 0) {
                --permits;
                return true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    //increases permits value and unblocks concurrent thread
    public synchronized void release() {
        if (permits > 0) {
            ++permits;
        } else {
            permits = 1; //1 unblocks only one concurrent thread
            super.notifyAll();
        }
    }

    /**
     * Sets one permit only when none is available, so a waiting thread can go on. A positive count
     * is left unchanged.
     */
    public synchronized void unblock() {
        if (permits <= 0) {
            permits = 1; //1 unblocks only one concurrent thread
            super.notifyAll();
        }
    }

}
