/*
 * Drives one print job for the current printer through a state machine: checking the connection,
 * sending page bitmaps, retrying after recoverable failures, and finishing with success or
 * failure. The print() overloads build a list of page indices, with every copy expanded into its
 * own entry, and then enter the checking state. Printer-state and print-progress messages from
 * DzPrinterManager come in through two main-looper handlers. Each message is turned into a numeric
 * event and passed to treatEvent, which ends up in stateEvent. Subclasses supply the bitmap for
 * each page and can override the onFinished, onProgress and dialog hooks.
 */
package com.syrovia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import app.color.ColorResources;
import app.color.StringIds;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.StateMachine;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.manager.DzPrinterManager.DzConnectCause;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.IDzPrinter.PrintFailReason;
import com.syrovia.printer.IDzPrinter.PrintProgress;
import com.syrovia.printer.IDzPrinter.PrinterState;

public abstract class PrintStateMonitor extends StateMachine {
	/**
	 * Raised by the progress dialog's cancel button and by the failure paths that give up without
	 * asking the user.
	 */
	protected static final int pe_cancel = 1;
	/**
	 * Printer-state events are this base plus a PrinterState ordinal; for example, Connected
	 * arrives as pe_curr_state_start + PrinterState.Connected.ordinal().
	 */
	protected static final int pe_curr_state_start = 0x01000000;
	protected static final int pe_print_continue = 0x08000000;
	/**
	 * Print-progress events are this base plus the progress message's what value, so message 24
	 * becomes pe_print_progress_start + 24.
	 */
	protected static final int pe_print_progress_start = 0x02000000;

	protected static final int ps_idle = pe_curr_state_start;
	protected static final int ps_printing = pe_print_progress_start;
	/**
	 * Finished states sit 0x02000000 above ps_printing, and each sub-state is its group base plus
	 * a small offset in the 0x000F0000 bits.
	 */
	protected static final int ps_finished = ps_printing + 0x02000000;

	protected static final int ps___checking = ps_printing + 0x00010000;
	protected static final int ps___reconnect = ps_printing + 0x00020000;
	protected static final int ps___printing = ps_printing + 0x00080000;
	protected static final int ps___retrying = ps_printing + 0x000F0000;
	protected static final int ps___failed = ps_finished + 0x00020000;
	protected static final int ps___success = ps_finished + 0x00010000;

	// Events delivered by the state machine itself
	private static final int pe_start = 0x7F0000F1; // state entered
	private static final int pe_finish = 0x7F0000F2; // state left
	private static final int pe_tick0 = 0x7F0000F3; // tick 0 expired

	/**
	 * Return values of stateEvent that report whether this class consumed the event.
	 */
	private static final int HANDLED = 1;
	private static final int IGNORED = 0;

	protected final Context mContext;

	protected PrintProgressDialog mDialog;

	/**
	 * Page index for each physical print, with one entry per copy, in the order the pages are sent
	 * to the printer.
	 */
	protected DzArrayList<Integer> mPrintPages;
	/**
	 * Position in mPrintPages of the page currently being sent; it is reset on entering
	 * ps_printing and advanced after each copy is printed.
	 */
	protected int mPrintSuccessPageNo;
	/**
	 * Set from mPrintPages.size() when ps_printing starts; isLastPage and the progress dialog
	 * compare against it.
	 */
	protected int mTotalPages;

	protected Bitmap printBitmap;

	protected Bundle printParams;

	/**
	 * Page and copy counts from print(); the index arithmetic in onProgress and nextBitmap divides
	 * by them when not in list mode.
	 */
	protected int printPages;

	protected int printCopies;

	protected boolean collateCopies;

	protected boolean pageNumListMode;

	public PrintStateMonitor(Context context) {
		super("PrintStateMonitor");
		mContext = context;
	}

	/**
	 * Subclasses return false to suppress the progress dialog; onFinished(null) is then consulted
	 * after each page instead.
	 */
	protected boolean enableShowProgressMessageDialog() {
		return true;
	}

	protected boolean enableShowFailedMessageDialog() {
		return true;
	}

	/**
	 * Passing null as the list puts print into computed mode, building the list from the page
	 * count, copy count and collate flag.
	 */
	public boolean print(int printPages, int printCopies, boolean collateCopies, Bundle params) {
		return print(null, printPages, printCopies, collateCopies, params);
	}

	public boolean print(DzArrayList<Integer> pageNoList, Bundle params) {
		return print(pageNoList, 0, 0, false, params);
	}

	/**
	 * Returns false without changing state when no printer is selected; otherwise it stores the
	 * job and enters ps___checking.
	 */
	public boolean print(DzArrayList<Integer> pageNoList, int printPages, int printCopies, boolean collateCopies, Bundle params) {
		if (DzPrinterManager.getCurrentPrinter() == null) {
			return false;
		}

		if (params == null) {
			params = new Bundle();
		}

		// Copies are already expanded into mPrintPages, so each bitmap is sent as a single copy.
		params.putInt("PRINT_COPIES", 1);

		// List mode uses the caller's page numbers as they are; mPrintPages then has exactly the
		// caller's entries.
		this.pageNumListMode = !DzArrayList.isNullOrEmpty(pageNoList);
		this.mPrintPages = this.pageNumListMode ? pageNoList : getPrintPageList(printPages, printCopies, collateCopies);
		this.printPages = printPages;
		this.printCopies = printCopies;
		this.collateCopies = collateCopies;
		this.printParams = params;

		changeState(ps___checking);

		return true;
	}

	public static DzArrayList<Integer> getPrintPageList(int pages, int copies, boolean collate) {
		return getPrintPageList(null, 0, pages, copies, collate);
	}

	/**
	 * When pageList is given, start and pages are ignored. Collated output repeats the whole list:
	 * for pages=2 and copies=3 it gives 0,1,0,1,0,1. Uncollated output repeats each page:
	 * 0,0,0,1,1,1.
	 */
	public static DzArrayList<Integer> getPrintPageList(DzArrayList<Integer> pageList, int start, int pages, int copies, boolean collate) {
		DzArrayList<Integer> ret = new DzArrayList<Integer>();

		if (DzArrayList.isNullOrEmpty(pageList)) {
			pageList = new DzArrayList<Integer>();
			for (int i = 0; i < pages; ++i) {
				pageList.add(start++);
			}
		}

		// Collated means the outer loop counts copies and the inner loop walks the pages;
		// uncollated swaps the two.
		int lCollatedCount = collate ? copies : pageList.size();
		int lCollatedIndex = collate ? pageList.size() : copies;

		for (int i = 0; i < lCollatedCount; ++i) {
			for (int j = 0; j < lCollatedIndex; ++j) {
				ret.add(pageList.get(collate ? j : i));
			}
		}

		return ret;
	}

	/**
	 * Hook called with a failure reason, or with null on success or after each page. Returning
	 * false makes the states skip their toast or dialog and post pe_cancel instead.
	 */
	protected boolean onFinished(PrintFailReason reason) {
		return true;
	}

	protected void onProgress(PrintProgress progress, int pageIndex, int copyIndex) {
	}

	/**
	 * Converts mPrintSuccessPageNo into a page and copy index for the subclass hook, and does
	 * nothing when there is no page list.
	 */
	void onProgress(PrintProgress progress) {
		if (DzArrayList.isNullOrEmpty(mPrintPages)) {
			return;
		}

		int pageCurr = 0, copyCurr = 0;
		if (!pageNumListMode) {
			if (mPrintSuccessPageNo <= 0) {
				pageCurr = copyCurr = 0;
			} else if (collateCopies) {
				// Collated example: printPages=2 and success index 3 give copy 1 and page 1,
				// matching the fourth entry of 0,1,0,1.
				copyCurr = mPrintSuccessPageNo / printPages;
				pageCurr = mPrintSuccessPageNo % printPages;
			} else {
				// Uncollated example: printCopies=3 and success index 4 give page 1 and copy 1,
				// matching the fifth entry of 0,0,0,1,1,1.
				copyCurr = mPrintSuccessPageNo % printCopies;
				pageCurr = mPrintSuccessPageNo / printCopies;
			}
			onProgress(progress, pageCurr, copyCurr);
		} else if (mPrintSuccessPageNo < mPrintPages.size()) {
			pageCurr = mPrintPages.get(mPrintSuccessPageNo);
			if (printPages > 0 && printCopies > 0) {
				copyCurr = collateCopies ? mPrintSuccessPageNo / printPages : mPrintSuccessPageNo % printCopies;
			}
			onProgress(progress, pageCurr, copyCurr);
		}
	}

	// Cancel, disconnect and timeout end the job; other failures can be retried
	private void onGetPrintFailReason(int param, PrintFailReason reason) {
		// A null reason leaves the state unchanged; param is passed through to the next state.
		if (reason == null) {
			return;
		}

		switch (reason) {
		case Cancelled:
		case Disconnected:
		case Timeout:
			changeState(ps___failed, param, reason);
			break;
		default:
			changeState(ps___retrying, param, reason);
			break;
		}
	}

	/**
	 * Dispatches on the current state and returns HANDLED when the event was consumed; the outer
	 * printing and finished groups handle cancel and set up or tear down the shared resources.
	 */
	@Override
	public int stateEvent(int curState, int event, int param, Object data) {
		switch (curState) {
		case ps_printing:
			if (event == pe_cancel) {
				changeState(ps___failed, 0, PrintFailReason.Cancelled);
				return HANDLED;
			}

			switch (event) {
			case pe_start:
				// Both handlers stay registered for the whole printing group and are removed on
				// pe_finish, so no printer events reach this object outside a job.
				DzPrinterManager.printerEvents.addHandler(this.currStateHandler);
				DzPrinterManager.printEvents.addHandler(this.printProgressHandler);
				mTotalPages = mPrintPages.size();
				mPrintSuccessPageNo = 0;
				break;
			case pe_finish:
				DzPrinterManager.printEvents.removeHandler(printProgressHandler);
				DzPrinterManager.printerEvents.removeHandler(this.currStateHandler);
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
				break;
			}
			break;

		// Refreshes the connection to the current printer and waits up to 10 seconds for a
		// Connected state before failing with Timeout.
		case ps___checking:
			if (event == pe_cancel) {
				changeState(ps___failed, 0, PrintFailReason.Cancelled);
				// Cancelling while still connecting also drops the Bluetooth link.
				BluetoothPrinter.getInstance().disconnect();
				return HANDLED;
			}

			switch (event) {
			case pe_start:
				if (enableShowProgressMessageDialog()) {
					mDialog = getPrintProgressDialog(mContext, null);
					mDialog.setProgress(mPrintSuccessPageNo + 1, mTotalPages);
				}
				DzPrinterInfo printerInfo = DzPrinterManager.getCurrentPrinter();
				DzPrinterManager.connect(printerInfo, DzConnectCause.Refresh);
				startTick0(10 * 1000); // 设置连接打印机超时时间10秒
				break;
			case pe_finish:
				stopTick0();
				break;

			case pe_tick0: // 打印超时了
				changeState(ps___failed, 0, PrintFailReason.Timeout);
				return HANDLED;
			}

			if (event == pe_curr_state_start + PrinterState.Connected.ordinal()) {
				changeState(ps___printing);
				return HANDLED;
			}

			if (event == pe_curr_state_start + PrinterState.Disconnected.ordinal()) {
				// No reason is given here, so ps___failed takes its branch that reports Failed
				// progress and cancels without a toast.
				changeState(ps___failed);
				return HANDLED;
			}
			break;

		// Same as checking but with a 35-second limit, and a disconnect fails with Disconnected.
		case ps___reconnect:
			switch (event) {
			case pe_start:
				startTick0(35 * 1000); // 设置连接打印机超时时间35秒
				break;
			case pe_finish:
				stopTick0();
				break;
			case pe_tick0: // 打印超时了
				changeState(ps___failed, 0, PrintFailReason.Timeout);
				return HANDLED;
			}

			if (event == pe_curr_state_start + PrinterState.Connected.ordinal()) {
				changeState(ps___printing);
				return HANDLED;
			}

			if (event == pe_curr_state_start + PrinterState.Disconnected.ordinal()) {
				changeState(ps___failed, 0, PrintFailReason.Disconnected);
				return HANDLED;
			}

			break;

		case ps___printing:
			switch (event) {
			case pe_start:
				// Sends the page at the current index; a null bitmap from the subclass ends the
				// job as Other.
				printBitmap = getBitmap(mPrintPages.get(mPrintSuccessPageNo));
				if (printBitmap == null) {
					changeState(ps___failed, 0, PrintFailReason.Other);
				} else {
					BluetoothPrinter.getInstance().printBitmap(printBitmap, printParams);
				}
				break;
			case pe_print_progress_start + 22: // a copy has started
				onProgress(PrintProgress.StartCopy);
				// When the progress dialog is disabled, a false result from onFinished(null) only
				// closes any dialog that is still open.
				if (enableShowProgressMessageDialog()) {
					if (mDialog != null) {
						mDialog.setProgress(mPrintSuccessPageNo + 1, mTotalPages);
					}
				} else if (!onFinished(null)) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
				return HANDLED;
			case pe_print_progress_start + 23: // all data sent
				onProgress(PrintProgress.DataEnded);
				return HANDLED;
			case pe_print_progress_start + 24: // a copy was printed
				onProgress(PrintProgress.Success);
				// With 3 pages in total, the first success sees index 0, and 0+1>=3 is false, so
				// the next page is sent; the success at index 2 ends the job.
				if (isLastPage()) {
					// The formatted message is non-null data, which makes ps_finished release the
					// bitmap and params.
					changeState(ps___success, 0, ResourceUtils.getFormattedString(StringIds.dzp_message_print_success, mTotalPages));
				} else {
					Bitmap bitmap = nextBitmap();
					if (bitmap != null) {
						BluetoothPrinter.getInstance().printBitmap(bitmap, printParams);
					}

					// The old bitmap is recycled only when nextBitmap returned a different object,
					// so a bitmap reused for several copies stays valid.
					if (bitmap != printBitmap) {
						if (printBitmap != null) {
							printBitmap.recycle();
						}
						printBitmap = bitmap;
					}

					if (printBitmap == null) {
						changeState(ps___failed, 0, PrintFailReason.Other);
					} else if (enableShowProgressMessageDialog()) {
						if (mDialog != null) {
							mDialog.setProgress(mPrintSuccessPageNo + 1, mTotalPages);
						}
					} else if (!onFinished(null)) {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					}
				}
				// Advanced after nextBitmap has read index+1, so the next pass sees the page that
				// was just sent.
				mPrintSuccessPageNo++;
				return HANDLED;
			case pe_print_progress_start + 25: // printing failed
				onProgress(PrintProgress.Failed);
				if (data instanceof PrintFailReason) {
					onGetPrintFailReason(0, (PrintFailReason) data);
				}
				return HANDLED;
			default:
				// A disconnect while printing ends the job as Other rather than offering a retry.
				if (event == pe_curr_state_start + PrinterState.Disconnected.ordinal()) {
					onProgress(PrintProgress.Failed);
					changeState(ps___failed, 0, PrintFailReason.Other);
					return HANDLED;
				}
				break;
			}
			break;

		// Waits on a continue/cancel dialog; continue goes back through connection checking and
		// resumes at mPrintSuccessPageNo.
		case ps___retrying:
			switch (event) {
			case pe_print_continue:
				if (mPrintSuccessPageNo < mTotalPages) {
					changeState(ps___checking);
				}
				break;
			case pe_start:
				if (data instanceof PrintFailReason) {
					// The dialog appears only if the subclass accepts the failure and allows
					// failure dialogs; otherwise the job is cancelled.
					if (onFinished((PrintFailReason) data) && enableShowFailedMessageDialog()) {
						if (mDialog != null) {
							mDialog.dismiss();
							mDialog = null;
						}
						PrintProgressDialog dialog = getContinueCancelDialog(mContext, getShownFailReason((PrintFailReason) data, false));
						mDialog = dialog;
					} else {
						treatEvent(pe_cancel);
					}
				} else {
					onProgress(PrintProgress.Failed);
					onFinished(PrintFailReason.Cancelled);
					treatEvent(pe_cancel);
				}
				break;
			case pe_finish:
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
				break;
			}
			break;

		// Cancel in a finished state returns to idle, which is the terminal resting state.
		case ps_finished:
			if (event == pe_cancel) {
				changeState(ps_idle);
				return HANDLED;
			}

			switch (event) {
			case pe_start:
				BluetoothPrinter.getInstance().notifyEvent(256);
				// Only failure reasons or success messages carry data, and they release the job's
				// params and bitmap.
				if (data != null) {
					printParams = null;
					if (printBitmap != null) {
						printBitmap.recycle();
						printBitmap = null;
					}
				}
				break;
			case pe_finish:
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
				break;
			}
			break;

		// Timeout is worded as a print timeout here (timeout=true), whereas the retry dialog uses
		// the connection-timeout wording.
		case ps___failed:
			if (event == pe_start) {
				if (data instanceof PrintFailReason) {
					if (onFinished((PrintFailReason) data) && enableShowFailedMessageDialog()) {
						ToastUtils.showToast(getShownFailReason((PrintFailReason) data, true));
					} else {
						treatEvent(pe_cancel);
					}
				} else {
					onProgress(PrintProgress.Failed);
					onFinished(PrintFailReason.Cancelled);
					treatEvent(pe_cancel);
				}
			}
			break;

		// A successful job shows a toast unless onFinished(null) returns false, in which case it
		// cancels to idle.
		case ps___success:
			if (event == pe_start) {
				if (onFinished(null)) {
					ToastUtils.showToast(StringIds.dzp_title_print_state_success);
				} else {
					treatEvent(pe_cancel);
				}
			}
			break;
		}

		return IGNORED;
	}

	/**
	 * True when the copy at the current index is the last entry of mPrintPages.
	 */
	protected boolean isLastPage() {
		return mPrintSuccessPageNo + 1 >= mTotalPages;
	}

	/**
	 * Returns the bitmap for index mPrintSuccessPageNo + 1, or null when there is no list or the
	 * computed page is past printPages.
	 */
	Bitmap nextBitmap() {
		if (!DzArrayList.isNullOrEmpty(mPrintPages)) {
			int pageNo = mPrintSuccessPageNo + 1;
			if (!pageNumListMode) {
				// Example, uncollated with copies=3 and current index 2: pageNo 3 gives 3/3 = page
				// 1, matching entry 3 of 0,0,0,1,1,1.
				pageNo = pageNo <= 0 ? 0 : (collateCopies ? pageNo % printPages : pageNo / printCopies);
				return pageNo >= printPages ? null : getBitmap(pageNo);
			} else if (pageNo <= mPrintPages.size()) {
				return getBitmap(mPrintPages.get(pageNo));
			}
		}
		return null;
	}

	/**
	 * Subclasses render the given page; returning null fails the job with reason Other.
	 */
	protected abstract Bitmap getBitmap(int pageIndex);

	/**
	 * Shows a cancel-only dialog immediately; its cancel button posts pe_cancel.
	 */
	protected PrintProgressDialog getPrintProgressDialog(Context context, Object message) {
		PrintProgressDialog dlg = new PrintProgressDialog(context, message);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(false);

		dlg.setMessageColor(ResourceUtils.getColor2(ColorResources.iOS_dark_color));

		dlg.setNegativeButton(StringIds.DzCommon_cancel, errorDialogCancelListener);
		dlg.setNegativeColor(ResourceUtils.getColor2(ColorResources.iOS_gray_color));
		dlg.setPositiveButton(null, null);

		dlg.show();

		return dlg;
	}

	/**
	 * Shows the failure message in red with continue and cancel buttons that post
	 * pe_print_continue and pe_cancel.
	 */
	protected PrintProgressDialog getContinueCancelDialog(Context context, Object errorMessage) {
		PrintProgressDialog dlg = new PrintProgressDialog(context, errorMessage);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(false);

		dlg.setMessageColor(ResourceUtils.getColor2(ColorResources.iOS_image_red));

		dlg.setNegativeButton(StringIds.DzCommon_cancel, errorDialogCancelListener);
		dlg.setNegativeColor(ResourceUtils.getColor2(ColorResources.iOS_gray_color));
		dlg.setPositiveButton(StringIds.DzCommon_str_continue, errorDialogContinueListener);
		dlg.setPositiveColor(ResourceUtils.getColor2(ColorResources.iOS_dark_color));

		dlg.show();

		return dlg;
	}

	View.OnClickListener errorDialogCancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onErrorDialogCancelBtnClick();
		}
	};

	protected void onErrorDialogCancelBtnClick() {
		treatEvent(pe_cancel);
	}

	View.OnClickListener errorDialogContinueListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onErrorDialogContinueBtnClick();
			// Resets the red error colour so that the dialog reads as a normal progress message
			// again once printing resumes.
			if (mDialog != null) {
				mDialog.setMessageColor(ResourceUtils.getColor2(ColorResources.iOS_dark_color));
			}
		}
	};

	protected void onErrorDialogContinueBtnClick() {
		treatEvent(pe_print_continue);
	}

	/**
	 * Maps a failure reason to a message resource; any reason not listed gets the general failure
	 * text.
	 */
	static int getFailReasonResId(PrintFailReason reason, boolean timeout) {
		switch (reason) {
		case Disconnected:
			return StringIds.dzp_message_printer_connect_failed;
		case Cancelled:
			return StringIds.dzp_message_print_failed_cancelled;
		case Timeout:
			if (timeout) {
				return StringIds.dzp_printer_print_time_out;
			} else {
				return StringIds.dzp_message_printer_connect_timeout;
			}
		case IsPrinting:
			return StringIds.dzp_message_print_failed_isprinting;
		case IsRotating:
			return StringIds.dzp_message_print_failed_isrotating;
		case EnvNotReady:
			return StringIds.dzp_message_print_failed_env_not_ready;
		case VolTooLow:
			return StringIds.dzp_message_print_failed_voltoolow;
		case VolTooHigh:
			return StringIds.dzp_message_print_failed_voltoohigh;
		case TphNotFound:
			return StringIds.dzp_message_print_failed_tphnotfound;
		case TphTooHot:
			return StringIds.dzp_message_print_failed_tphtoohot;
		case TphTooCold:
			return StringIds.dzp_message_print_failed_tphtoocold;
		case CoverOpened:
			return StringIds.dzp_message_print_failed_cover_opened;
		case No_Paper:
			return StringIds.dzp_message_print_failed_no_paper;
		case TphOpened:
			return StringIds.dzp_message_print_failed_ribbon_can_opened;
		case No_Ribbon:
			return StringIds.dzp_message_print_failed_no_ribbon;
		case Unmatched_Ribbon:
			return StringIds.dzp_message_print_failed_unmatched_ribbon;
		case Usedup_Ribbon:
			return StringIds.dzp_message_print_failed_usedup_ribbon;
		case Usedup_Ribbon2:
			return StringIds.dzp_message_print_failed_usedup_ribbon2;
		case No_Label:
			return StringIds.dzp_message_print_failed_no_label;
		case Unmatched_Label:
			return StringIds.dzp_message_print_failed_unmatched_label;
		case Usedup_Label:
			return StringIds.dzp_message_print_failed_usedup_label;
		case No_Ribbon2:
			return StringIds.dzp_message_print_failed_no_ribbon2;
		case Unmatched_Ribbon2:
			return StringIds.dzp_message_print_failed_unmatched_ribbon2;
		case LabelCanOpend:
			return StringIds.dzp_message_print_failed_label_can_opend;
		default:
			return StringIds.dzp_message_print_failed_general;
		}
	}

	/**
	 * Resolves the message text and, when the current printer reports device type 3, replaces one
	 * character in it with another.
	 */
	static String getShownFailReason(PrintFailReason reason, boolean timeout) {
		String ret = ResourceUtils.getString(getFailReasonResId(reason, timeout));

		DzPrinterInfo printerInfo = DzPrinterManager.getCurrentPrinter();
		if (printerInfo == null) {
			return ret;
		}

		if (printerInfo.mDeviceType == 3 && StringUtils.containsNullSafe(ret, "\u78b3")) {
			ret = ret.replace("\u78b3", "\u8272");
		}

		return ret;
	}

	/**
	 * Runs on the main looper, so state events from the printer are handled on the UI thread
	 * alongside the dialogs.
	 */
	Handler currStateHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {
			switch (msg.what) {
			// arg2 carries a PrinterState ordinal and is added to the state base unchanged.
			case 12: { // printer state changed, new state in arg2
				treatEvent(pe_curr_state_start + msg.arg2, 0, msg.obj);
				break;
			}

			case 14: { // handled as a connected printer
				treatEvent(pe_curr_state_start + PrinterState.Connected.ordinal(), 0, msg.obj);
				break;
			}
			}
		}
	};

	/**
	 * Every progress message is forwarded with what as the offset, arg1 as param and obj as data;
	 * for message 25, obj is expected to be the PrintFailReason.
	 */
	Handler printProgressHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {
			treatEvent(pe_print_progress_start + msg.what, msg.arg1, msg.obj);
		}
	};
}
