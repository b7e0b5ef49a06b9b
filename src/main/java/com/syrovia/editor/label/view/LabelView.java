/*
 * Shows a label on an Android view and, in the Full and Simple edit modes, lets the user select
 * its items with touches; only Full lets them be dragged. The constructor reads the edit mode and
 * rotate flag from XML attributes, builds the history change engine and gesture detector for the
 * editing modes, then creates a first label so labelControl is set from then on. setLabel swaps in
 * a new LabelControl and moves every listener from the old label to the new one. Property and item
 * events are turned into relayouts, time refreshes or redraws. Relayouts and refreshes are delayed
 * 10 ms and merged through the bits of pendingFlags. layoutLabel works out the zoom and the
 * offsetX/offsetY translation that drawLabel applies, and touch handling runs that path backwards:
 * it subtracts the offsets, then converts view units to millimetres through the label's view
 * params.
 */
package com.syrovia.editor.label.view;

import com.syrovia.wddl.R;
import app.editor.ChangeEvent;
import app.editor.ItemListener;
import app.editor.ObservableList;
import app.editor.PropertyChangeEvent;
import app.editor.PropertyListener;
import app.editor.TaggedObject;
import app.label.EditorManager;
import app.label.LabelEditorView;
import action.EditActions;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.common.DzBitmap;
import com.syrovia.editor.engine.DzChangeEngine;
import com.syrovia.editor.engine.HistoryChangeEngine;
import com.syrovia.editor.gesture.DzGestureDetector;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContainerControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.manager.SelectionManager;

import editor.label.autofit.DateTimeUpdater;
import editor.label.autofit.QRCodeAligner;

import java.util.Date;
import java.util.HashMap;

/**
 * Listens both to label property changes, as a PropertyListener, and to child-list or selection
 * changes, as an ItemListener. setLabel registers it with the current label and unregisters it
 * from the previous one.
 */
public class LabelView extends View implements PropertyListener, ItemListener {
    /**
     * The constructor picks a mode by its ordinal in values(), read from the XML editMode integer.
     * Reordering or inserting constants therefore changes the meaning of existing layouts. Each
     * mode's drawResult is what drawLabel passes to control.draw.
     */
    public enum LabelEditMode {
        None(BaseControl.DrawResult.Preview),//只有预览
        Trigger(BaseControl.DrawResult.Trigger),//触发编辑
        Full(BaseControl.DrawResult.Editor),//完全编辑
        Simple(BaseControl.DrawResult.Simple),//简单编辑
        Share(BaseControl.DrawResult.Share);

        public final BaseControl.DrawResult drawResult;

        LabelEditMode (BaseControl.DrawResult drawResult) {
            this.drawResult = drawResult;
        }
    }

    /**
     * getOperationMode chooses the mode, and drawLabel hands it to the label before every draw.
     */
    public enum OperationMode {
        Freedom,
        CellAlignment,
    }

    /**
     * Chooses the vertical placement that layoutLabel computes; Center is the default.
     */
    public enum AlignmentMode {
        Top, Center, Bottom,
    }

    public interface SelectListener {

    }

    /**
     * setEventListener does not store the listener; it calls onEvent once, right away, with a null
     * old control and the current label.
     */
    public interface EventListener {
        void onEvent(LabelView labelView, LabelControl oldControl, LabelControl newControl);
    }

    /**
     * 编辑模式
     */
    public final LabelEditMode editMode;
    /**
     * 是否旋转预览
     */
    public final boolean rotatePreview;

    /**
     * Set as the printer provider on every LabelViewParams that setLabel creates, and pushed into
     * the current params by setGlobalManager.
     */
    protected LabelEditorView globalManager;

    protected LabelControl labelControl;
    /**
     * Non-null only in the Full and Simple modes; every use checks for null because preview modes
     * have no undo history.
     */
    protected final DzChangeEngine changeEngine;
    /**
     * Created only in the Full and Simple modes; onTouchEvent calls it only in those modes, so it
     * is never dereferenced while null.
     */
    protected DzGestureDetector gestureDetector;
    /**
     * Subscribed to the current label's selection manager so that a selection change triggers a
     * redraw. It is null outside the editing modes, and setLabel then skips the subscription.
     */
    protected ItemListener viewListener;
    /**
     * 预览位置上下前后修正
     */
    private AlignmentMode alignmentMode = AlignmentMode.Center;
    /**
     * 移动时按网格取整后保留的余量
     */
    private float dragOffsetX = 0.0F;
    /**
     * Both remainders are kept in millimetres and reset to zero in onScrollEnd, so leftover
     * movement never carries into the next drag.
     */
    private float dragOffsetY = 0.0F;
    /**
     * onTouchEvent sets touchDownY on ACTION_DOWN and touchMoveY, the absolute vertical travel, on
     * ACTION_UP.
     */
    private float touchDownY = 0.0F;
    private float touchMoveY = 0.0F;

    /**
     * Created lazily by scheduleRefresh(false) while the view is attached and the label has
     * content, and set back to null otherwise. Its callback passes each new date to the label's
     * updateDates.
     */
    protected DateTimeUpdater timeListener;
    /**
     * Bit 0x01 marks a pending delayed refresh and bit 0x02 a pending delayed relayout, so a burst
     * of events within 10 ms posts only one runnable of each kind.
     */
    protected int pendingFlags = 0;
    /**
     * While true, layoutLabel derives the zoom from the view size; otherwise it keeps the current
     * zoom and only adjusts the offsets.
     */
    protected boolean fitToWindow = true;
    /**
     * Bit 0x01 means the label fits horizontally and is centred in X, bit 0x02 the same for Y. A
     * cleared bit makes layoutLabel shift the offset to keep an anchor point still.
     */
    protected int fitFlags = 0x3;
    /**
     * 标签在视图中的XY偏移
     */
    protected int offsetX = 0, offsetY = 0;

    public final String getFileName() {
        return getLabelControl().getFileName();
    }

    public AlignmentMode getAlignmentMode() {
        return alignmentMode;
    }

    public final String getLabelName() {
        return getLabelControl().getLabelName();
    }

    public final String getLabelShownName() {
        return getLabelControl().getLocalizedName();
    }

    public final SelectionManager getSelectionManager() {
        return getEnvironmentManager().getSelectionManager();
    }

    public final ObservableList getSelectedItems() {
        return getSelectionManager().getSelectedList();
    }

    /**
     * Always false in the preview modes, which have no change engine.
     */
    public boolean getDirty() {
        return (changeEngine != null && changeEngine.isDirty());
    }

    public float getZoomRate() {
        return getEnvironmentManager().getZoomRate();
    }

    public final LabelControl getLabelControl() {
        return labelControl;
    }

    /**
     * The view params belong to the label, so they are replaced on every setLabel and any settings
     * pushed into them must be pushed again.
     */
    public final LabelViewParams getEnvironmentManager() {
        return getLabelControl().getViewParams();
    }

    public final EditorManager getEditorManager() {
        return null;
    }

    /**
     * 获取公共管理器
     */
    public final LabelEditorView getGlobalManager() {
        return globalManager;
    }

    /**
     * 获取当前允许的操作范围
     */
    public OperationMode getOperationMode() {
        // Grid-snapped dragging is offered only in Full mode and only when the label's params
        // support a grid.
        if (editMode == LabelEditMode.Full && getEnvironmentManager().isSupportGrid()) {
            return OperationMode.CellAlignment;
        }

        return OperationMode.Freedom;
    }

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A value outside 0 to 4 for editMode makes the values() lookup throw
        // ArrayIndexOutOfBoundsException; a missing attribute selects None.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        editMode = LabelEditMode.values()[a.getInteger(R.styleable.LabelView_editMode, 0)];
        rotatePreview = a.getBoolean(R.styleable.LabelView_rotatePreview, false);
        // Returns the TypedArray to the framework, so every attribute is read before this call.
        a.recycle();

        // 使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (editMode == LabelEditMode.Full || editMode == LabelEditMode.Simple) {
            changeEngine = new HistoryChangeEngine();
            gestureDetector = new DzGestureDetector(context, false) {
                // Set by onDown2 to the item under the finger, or null when the touch hit nothing
                // but the label itself; the scroll, tap and double-tap handlers act only when it
                // is set.
                BaseControl.HitTestResult hitResult = null;
                // Records whether the touched control was already the first selection before
                // onDown2 selected it, which lets a single tap toggle it off.
                boolean firstSelected = false;
                boolean moved = false;
                // The finger position in millimetres, refreshed on each scroll step so the tail
                // test sees where the finger is now.
                PointF touchPoint = null;

                @Override
                public void onScroll2(MotionEvent e, float distanceX, float distanceY) {
                    super.onScroll2(e, distanceX, distanceY);
                    // Simple mode supports selecting and tapping but never moves items.
                    if (editMode != LabelEditMode.Full) {
                        return;
                    }

                    if (hitResult != null) {
                        // On a locked label the drag only marks the gesture as moved and changes
                        // no positions.
                        if (getLabelControl().isLockMovement()) {
                            if (moved == false) {
                                moved = true;
                            }
                        } else {
                            // Scroll distances are the previous position minus the current one, so
                            // subtracting them moves touchPoint along with the finger.
                            touchPoint.x -= getEnvironmentManager().viewToMm(distanceX);
                            touchPoint.y -= getEnvironmentManager().viewToMm(distanceY);
                            // On a flag label, the whole step is dropped once the finger enters
                            // the tail side, so items cannot be dragged into the tail.
                            if (hitTail(touchPoint)) {
                                return;
                            }
                            float dx = -getEnvironmentManager().viewToMm(distanceX);
                            float dy = -getEnvironmentManager().viewToMm(distanceY);
                            // A single map is shared by every hitTestAndMove call in this step.
                            HashMap<BaseControl, Boolean> adjustedSet = new HashMap<>();
                            // The grid size and the grid switch here are read from the static
                            // defaultParam, not from this label's own view params.
                            LabelViewParams globalManager = LabelViewParams.defaultParam;
                            float itemRound = globalManager.getGridSize();
                            // Accumulates the movement so that in grid mode small steps add up
                            // until they reach a whole cell.
                            dragOffsetX += dx;
                            dragOffsetY += dy;
                            boolean moveInvalid = false;
                            if (globalManager.isSupportGrid()) {
                                // Before stepping, each selected control is snapped to the nearest
                                // grid multiple; with a grid of 2 and x = 4.9, round(2.45) = 2
                                // gives x = 4.0.
                                for (Object o : getSelectedItems()) {
                                    if (o instanceof BaseControl) {
                                        BaseControl control = (BaseControl) o;
                                        control.setX(Math.round(control.getX() / itemRound) * itemRound);
                                        control.setY(Math.round(control.getY() / itemRound) * itemRound);
                                    }
                                }
                                float adjustDx = 0;
                                float adjustDy = 0;
                                // At most one grid cell per axis per scroll event. With a grid of
                                // 2 and an accumulated dragOffsetX of 5.3, adjustDx is 2 and 3.3
                                // stays for the next events.
                                if (Math.abs(dragOffsetX) >= itemRound) {
                                    adjustDx = dragOffsetX >= 0 ? itemRound : -itemRound;
                                }

                                if (Math.abs(dragOffsetY) >= itemRound) {
                                    adjustDy = dragOffsetY >= 0 ? itemRound : -itemRound;
                                }

                                // While neither axis has reached a full cell nothing moves and the
                                // remainders keep growing.
                                if (Math.abs(dragOffsetX) >= itemRound || Math.abs(dragOffsetY) >= itemRound) {
                                    for (Object o : getSelectedItems()) {
                                        if (o instanceof BaseControl) {
                                            BaseControl control = (BaseControl) o;
                                            control = control.hitTestAndMove(hitResult.position, adjustDx, adjustDy, adjustedSet);
                                            // When the control that hitTestAndMove returns is
                                            // locked, the move is flagged as invalid.
                                            if (control != null && control.isLockMovement()) {
                                                moveInvalid = true;
                                            }
                                        }
                                    }

                                    if (Math.abs(dragOffsetX) >= itemRound) {
                                        // Takes off exactly one cell while keeping the sign; with
                                        // a grid of 2, -2.5 becomes -0.5.
                                        dragOffsetX = dragOffsetX >= 0 ? dragOffsetX - itemRound : dragOffsetX + itemRound;
                                    }

                                    if (Math.abs(dragOffsetY) >= itemRound) {
                                        dragOffsetY = dragOffsetY >= 0 ? dragOffsetY - itemRound : dragOffsetY + itemRound;
                                    }
                                }
                            } else {
                                // Without a grid, each selected item moves by the raw millimetre
                                // delta of this scroll event.
                                for (Object o : getSelectedItems()) {
                                    if (o instanceof BaseControl) {
                                        BaseControl control = (BaseControl) o;
                                        control = control.hitTestAndMove(hitResult.position, dx, dy, adjustedSet);
                                        if (control != null && control.isLockMovement()) {
                                            moveInvalid = true;
                                        }
                                    }
                                }
                            }

                            if (moveInvalid && !moved) {
                                moved = true;
                            }
                        }
                    }
                }

                @Override
                public void onSingleTap(MotionEvent e, boolean confirmed) {
                    super.onSingleTap(e, confirmed);
                    if (hitResult != null) {
                        // In multiple selection, tapping an item that was already first-selected
                        // removes it again. onDown2 has already run select(), so without this
                        // check a tap could only add items.
                        if (firstSelected && getSelectionManager().getMode() == SelectionManager.SelectionMode.Multiple) {
                            getSelectionManager().removeSelection(hitResult.control);
                        }
                    }
                }

                @Override
                public void onDoubleTap2(MotionEvent e) {
                    super.onDoubleTap2(e);
                    // In multiple selection with more than one item, a double tap removes the
                    // touched item; otherwise the selected items are passed to EditActions.apply.
                    if (getSelectionManager().getMode() == SelectionManager.SelectionMode.Multiple) {
                        int count = getSelectionManager().getSelectedList().getItems().size();
                        if (count > 1) {
                            if (hitResult != null) {
                                getSelectionManager().removeSelection(hitResult.control);
                            }
                        } else {
                            EditActions.apply(LabelView.this.getSelectedItems());
                        }
                    } else {
                        EditActions.apply(LabelView.this.getSelectedItems());
                    }
                }

                @Override
                public void onDown2(MotionEvent e) {
                    // 用户触摸开始
                    if (changeEngine != null) {
                        // Registers the detector with the change engine for the length of the
                        // touch; onFinished makes the matching onObjectRemoved call.
                        changeEngine.onObjectAdded(this);
                    }
                    super.onDown2(e);
                    firstSelected = false;
                    moved = false;
                    // Screen coordinates lose the view offsets first, then the label's view params
                    // convert them to millimetres, the unit used by hitTest and the move code.
                    touchPoint = screenToLabel(e.getX(), e.getY());
                    touchPoint = getEnvironmentManager().viewToMmPoint(touchPoint);
                    hitResult = getLabelControl().hitTest(touchPoint);
                    // A touch on empty space or on the label background clears the selection and
                    // nulls hitResult, so the rest of the gesture changes nothing.
                    if (hitResult != null && hitResult.control != null && hitResult.control != getLabelControl()) {
                        // Read before select() because selecting may change the control's selected
                        // type.
                        firstSelected = (hitResult.control.getSelectedType() == SelectionManager.SelectedType.First);
                        getSelectionManager().select(hitResult.control);
                        playSoundEffect(SoundEffectConstants.CLICK);
                    } else {
                        LabelView.this.getSelectionManager().clearSelection();
                        hitResult = null;
                    }
                }

                @Override
                public void onFinished(MotionEvent e) {
                    super.onFinished(e);
                    // Cleared so that a later tap or scroll cannot act on a control from a
                    // finished gesture.
                    hitResult = null;
                    // 用户触摸结束时
                    if (changeEngine != null) {
                        changeEngine.onObjectRemoved(this);
                    }
                }

                @Override
                public void onScrollEnd(MotionEvent e1, float distanceX, float distanceY) {
                    super.onScrollEnd(e1, distanceX, distanceY);
                    // 移动中有余值，停止后要归零
                    dragOffsetX = 0;
                    dragOffsetY = 0;
                    // The remainders are reset in every mode, but picture adsorption runs only
                    // after a Full-mode drag.
                    if (editMode != LabelEditMode.Full) {
                        return;
                    }
                    if (getEnvironmentManager().isPictureAdsorption()) {
                        QRCodeAligner aligner = new QRCodeAligner(getLabelControl());
                        aligner.alignAll();
                    }
                }

                @Override
                public void onZoom(MotionEvent e, float factor, float delta) {
                    super.onZoom(e, factor, delta);
                }

                @Override
                public void onZoomEnd(MotionEvent e, float factor, float delta) {
                    super.onZoomEnd(e, factor, delta);
                }
            };
            // A selection change needs only a redraw, not a relayout.
            viewListener = new ItemListener() {
                @Override
                public void onItemChanged(ChangeEvent e) {
                    invalidate();
                }
            };
        } else {
            changeEngine = null;
        }

        // Builds an initial label from null data so labelControl, and the getters that dereference
        // it, are usable right after construction.
        loadLabel(null);
    }

    /**
     * A null listener is ignored.
     */
    public void setEventListener(EventListener listener) {
        if (listener != null) {
            listener.onEvent(this, null, getLabelControl());
        }
    }

    public void setSelectListener(SelectListener listener) {
    }

    /**
     * 设置当前标签的公共管理器，一般由调用者传递。
     */
    public final void setGlobalManager(LabelEditorView editor) {
        this.globalManager = editor;
        // Labels loaded later also get the editor, because setLabel sets globalManager as their
        // printer provider.
        if (labelControl != null) {
            getEnvironmentManager().setPrinterProvider(editor);
        }
    }

    /**
     * 设置当前标签的编辑器，一般由调用者传递。
     */
    public final void setEditorManager(EditorManager editor) {
        if (labelControl != null) {
            // setLabel resets the state listener to null on each new params object, so this must
            // be called again after every label load.
            getEnvironmentManager().setStateListener(editor);
        }
    }

    /**
     * Turns fit-to-window back on and recomputes the zoom and offsets for the current view size.
     */
    public void requestFit() {
        fitToWindow = true;
        relayout();
    }

    /**
     * null creates a new label; any other string is parsed by LabelControl.loadLabel.
     */
    public boolean loadLabel(String data) {
        return setLabel(data, null);
    }

    /**
     * @param data 生成Label所用的内容
     * @param manager null时重新创建，否则，用此管理器更换
     * @return boolean值，是否成功
     */
    protected boolean setLabel(Object data, LabelViewParams manager) {
        // Each new params object is built with true for the editing modes and false for the
        // preview modes.
        if (manager == null) {
            if (editMode == LabelEditMode.Full || editMode == LabelEditMode.Simple) {
                manager = new LabelViewParams(true);
            } else {
                manager = new LabelViewParams(false);
            }
        }
        manager.setPrinterProvider(globalManager);
        manager.setStateListener(null);
        LabelControl label = null;
        // null or a TaggedObject goes to createLabel; any other type is cast to String, and a
        // non-string value throws ClassCastException.
        if (data == null || data instanceof TaggedObject) {
            label = LabelControl.createLabel((TaggedObject) data, manager);
        } else if (data != null) {
            label = LabelControl.loadLabel((String) data, manager);
        }

        // On failure the current label and all of its listeners stay as they were.
        if (label == null) {
            return false;
        }

        // The old label is unsubscribed only after the new one is assigned, so getters already
        // return the new label while the old listeners are being detached.
        LabelControl oldLabelControl = labelControl;
        labelControl = label;
        // 移除旧事件
        if (oldLabelControl != null) {
            oldLabelControl.onPropertyRemoved(this);
            oldLabelControl.getViewParams().onPropertyRemoved(this);
            oldLabelControl.getViewParams().notifyParentChanged();
            oldLabelControl.getSelectionManager().onItemRemoved(viewListener);
            oldLabelControl.onPropertyRemoved(changeEngine);
        }

        // 添加事件
        label.onPropertyAdded(this);
        label.getViewParams().onPropertyAdded(this);
        if (viewListener != null) {
            label.getSelectionManager().onItemAdded(viewListener);
        }

        // 立刻同步
        if (getWindowToken() != null) {
            // Synchronises now only when attached; otherwise onAttachedToWindow does it.
            labelControl.getViewParams().syncToParent();
        }

        labelControl.onPropertyAdded(changeEngine);

        // 标签一经载入，即可认为其是最干净的标签
        if (changeEngine != null) {
            changeEngine.setUndoType(DzChangeEngine.UndoType.None);
        }

        // Each load fits the new label to the window and sets up the time listener at once.
        requestFit();
        scheduleRefresh(false);
        setEventListener(null);
        return true;
    }

    /**
     * 标签属性的修改监控
     */
    @Override
    public void onPropertyChanged(PropertyChangeEvent ev) {
        // Relayout is debounced by 10 ms and runs only for changes from the label itself or for
        // memo changes; events from child controls alone do not trigger it.
        if ((pendingFlags & 0x02) == 0 && (ev.source == getLabelControl() || ev.isMemoChange())) {
            // 延迟重新布局
            pendingFlags |= 0x02;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    pendingFlags &= ~0x02;
                    relayout();
                }
            }, 10);
        }

        if (ev.hasFlag(128)
                && ev.source instanceof DateTimeUpdater.DateTimeListener) {
            // 动态时间变更
            scheduleRefresh(true);
        }

        if (ev.isMemoChange()) {
            getLabelControl().refreshLabel();
        }

        if (ev.isGeneralChange()) {
            invalidate();
        }
    }

    /**
     * 容器中子元素的修改监控
     */
    @Override
    public void onItemChanged(ChangeEvent ev) {
        // A change to a container's child list while attached, with content present and no refresh
        // pending, schedules one delayed refresh.
        if ((pendingFlags & 0x01) == 0 &&
                ev.source instanceof ContainerControl.ChildList &&
                getWindowToken() != null &&
                getLabelControl().hasContent(false)) {
            scheduleRefresh(true);
        }

        if (ev.isMemoChange()) {
            getLabelControl().refreshLabel();
        }

        if (ev.isGeneralChange()) {
            invalidate();
        }
    }

    /**
     * With delayed true, posts one scheduleRefresh(false) 10 ms later unless one is already
     * pending. The immediate form creates the time listener the first time, asks an existing one
     * to refresh, and drops it when the view is detached or the label has no content.
     */
    protected void scheduleRefresh(boolean delayed) {
        if (delayed) {
            if ((pendingFlags & 0x01) == 0) {
                pendingFlags |= 0x01;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pendingFlags &= ~0x01;
                        scheduleRefresh(false);
                    }
                }, 10);
            }
        } else if (getWindowToken() != null && getLabelControl().hasContent(false)) {
            if (timeListener == null) {
                timeListener = new DateTimeUpdater() {
                    @Override
                    public void onTimeChanged(Date date, boolean refreshDate, boolean refreshTime) {
                        getLabelControl().updateDates(date, refreshDate, refreshTime);
                    }
                };
            } else {
                timeListener.refresh(true);
            }
        } else {
            timeListener = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The refresh is delayed so it runs once the window token is available; the params are
        // then synced and the layout is recomputed for the attached size.
        scheduleRefresh(true);
        getEnvironmentManager().syncToParent();
        relayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getEnvironmentManager().notifyParentChanged();
        scheduleRefresh(true);
        getLabelControl().markInternalChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each frame's drawing is wrapped in one change-engine group.
        if (changeEngine != null) {
            changeEngine.beginGroup();
        }
        drawLabel(canvas, 0);
        if (changeEngine != null) {
            changeEngine.endGroup();
        }
    }

    /**
     * 绘制当前控件中的标签，方便外部直接调用
     *
     * @param page 绘制页数
     */
    public void drawLabel(Canvas canvas, int page) {
        final LabelViewParams params = getEnvironmentManager();
        final LabelControl control = getLabelControl();
        // The saved count lets the finally block restore the canvas even when drawing throws.
        int c = canvas.save();
        try {
            // 保存当前页码
            if (page != 0) {
                params.pageNumber = page;
                control.refreshLabel();
            }
            // Translate then scale: a label point p is drawn at offset + zoom × p. With zoom 2 and
            // offset (10, 20), the point (5, 5) lands at (20, 30).
            canvas.translate(offsetX, offsetY);
            canvas.scale(params.getZoomRate(), params.getZoomRate());
            // Only the non-Full modes apply rotatePreview; in Full mode the label's rotation
            // setting is left unchanged.
            if (editMode != LabelEditMode.Full) {
                control.setRotationEnabled(rotatePreview);
            }
            control.setOperationMode(getOperationMode());
            control.draw(canvas, editMode.drawResult);
            // Selection handles are drawn only in the editing modes.
            if (editMode == LabelEditMode.Full || editMode == LabelEditMode.Simple) {
                control.drawWithHandles(canvas, editMode.drawResult);
            }
        } catch (Exception e) {
            // Drawing errors are printed and swallowed so a failing label cannot break the view's
            // draw pass.
            e.printStackTrace();
        } finally {
            // 恢复之前的内容
            params.pageNumber = 0;
            if (page != 0) {
                control.refreshLabel();
            }
            canvas.restoreToCount(c);
        }
    }

    /**
     * 绘制当前标签至Bitmap
     *
     * @param drawResult 绘制参数
     * @param page       绘制页数
     * @return 绘制失败时返回 null
     */
    public Bitmap createBitmap(BaseControl.DrawResult drawResult, int page) {
        if (timeListener != null) {
            // 刷新当前时间
            scheduleRefresh(true);
        }

        LabelViewParams params = getEnvironmentManager();
        LabelControl control = getLabelControl();
        // Params are copied from the parent and pending changes flushed before the size is
        // measured, so the bitmap matches the current state. The bitmap is drawn without the
        // view's offsets or zoom.
        params.copyFromParent();
        control.flushPendingChanges();

        // The size is rounded to the nearest pixel, so 99.6 becomes 100. The bitmap width comes
        // from getViewWidth and its height from getViewHeight, matching xmm and ymm in
        // layoutLabel.
        int height = (int) (control.getViewHeight() + 0.5);
        int width = (int) (control.getViewWidth() + 0.5);
        Bitmap bitmap = null;
        try {
            // A width or height of 0, from a label smaller than half a pixel, makes createBitmap
            // throw; the exception is caught and null returned.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            Canvas canvas = new Canvas(bitmap);
            // 保存当前页码
            if (page != 0) {
                params.pageNumber = page;
                control.refreshLabel();
            }
            control.draw(canvas, drawResult);
        } catch (Exception e) {
            e.printStackTrace();
            if (bitmap != null) {
                // A bitmap whose drawing failed is recycled at once instead of being returned
                // half-drawn.
                bitmap.recycle();
            }
            return null;
        } finally {
            // 恢复之前的内容
            params.pageNumber = 0;
            if (page != 0) {
                control.refreshLabel();
            }
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change recomputes the zoom and offsets for the new size.
        layoutLabel(w, h);
    }

    public void refresh(boolean relayout) {
        if (relayout) {
            relayout();
        }
        // Refreshes the label's content before invalidating so the redraw shows the new values.
        getLabelControl().refreshLabel();
        invalidate();
    }

    /**
     * 根据视图尺寸计算缩放比例和标签在视图中的偏移
     */
    protected void layoutLabel(int w, int h) {
        // The margins are taken off the available size, after which rw and rh hold only the left
        // and top margins that the offsets add. With margins of 8 on each side and w = 400, w
        // becomes 384 and rw is 8.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int rw = 0;
        int rh = 0;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
            rw = mp.leftMargin + mp.rightMargin;
            rh = mp.topMargin + mp.bottomMargin;
            w -= rw;
            h -= rh;
            rw = mp.leftMargin;
            rh = mp.topMargin;
        }
        // The label is never laid out smaller than 20 dp on either axis.
        int minWidth = (int) (dm.density * 20);
        int minHeight = (int) (dm.density * 20);
        // xmm is the label's horizontal extent and ymm its vertical extent at zoom 1.
        float xmm = getLabelControl().getViewWidth();
        float ymm = getLabelControl().getViewHeight();

        // The anchor is the selection centre, or else the view centre. It is kept as a point in
        // millimetres and as a view position so that, when the label does not fit an axis, the
        // offset can be moved to keep the anchor still.
        PointF oldM = null;
        PointF oldV = null;
        if (getSelectionManager().getCount() > 0) {
            oldM = getSelectionManager().getCenter();
            oldV = labelToView(getEnvironmentManager().mmToViewPoint(oldM));
        } else {
            oldV = screenToLabel(getWidth() / 2.0f, getHeight() / 2.0f);
            oldM = getEnvironmentManager().viewToMmPoint(oldV);
        }

        // Only quarter turns swap the label's width and height on screen, and only when
        // rotatePreview is on.
        boolean rotate = rotatePreview && (getLabelControl().getPrintOrientation() == DzBitmap.Direction.Right90 || getLabelControl().getPrintOrientation() == DzBitmap.Direction.Left90);
        float nw, nh;
        // Fits the largest size with the label's aspect ratio inside nw × nh. For a 400 × 300 view
        // and a label of 100 × 50, 400/300 ≤ 2, so nh = 200 and the zoom is 4; centring then gives
        // offsetX 0 and offsetY (300 − 200)/2 = 50.
        if (fitToWindow) {
            nw = w;
            nh = h;
            fitFlags = 0x3;
            if (nw < minWidth) {
                // When the view is below the minimum on an axis, the fit flag for that axis is
                // cleared, so that axis is positioned by anchor drift instead of centring.
                fitFlags &= 0x3 & ~0x01;
                nw = minWidth;
            }
            if (nh < minHeight) {
                fitFlags &= ~0x02;
                nh = minHeight;
            }
            if (rotate) {
                // When rotated, the aspect comparison uses ymm/xmm and the zoom is taken against
                // ymm.
                if ((nw / nh) <= (ymm / xmm)) {
                    nh = xmm * nw / ymm;
                } else {
                    nw = ymm * nh / xmm;
                }
                getEnvironmentManager().setZoomRate(nw / ymm);
            } else {
                if ((nw / nh) <= (xmm / ymm)) {
                    nh = ymm * nw / xmm;
                } else {
                    nw = xmm * nh / ymm;
                }
                getEnvironmentManager().setZoomRate(nw / xmm);
            }
        } else {
            // The current zoom is kept; an axis gets a fit flag only if the scaled label fits
            // inside the view on that axis.
            if (rotate) {
                nw = ymm * getZoomRate();
                nh = xmm * getZoomRate();
            } else {
                nw = xmm * getZoomRate();
                nh = ymm * getZoomRate();
            }
            fitFlags = 0x0;
            if (nw <= w) {
                fitFlags |= 0x01;
            }
            if (nh <= h) {
                fitFlags |= 0x02;
            }
        }

        // An axis that fits is centred within the margins; otherwise the offset moves by how far
        // the anchor's view position changed, which keeps the anchor fixed while zooming.
        if ((fitFlags & 0x1) != 0) {
            if (rotate) {
                offsetX = rw + (int) ((w - nh) / 2);
            } else {
                offsetX = rw + (int) ((w - nw) / 2);
            }
        } else {
            offsetX += oldV.x - labelToView(getEnvironmentManager().mmToViewPoint(oldM)).x;
        }
        // Top pins the label to the view's top edge; Bottom puts its lower edge at the bottom of
        // the space inside the margins.
        if (getAlignmentMode() == AlignmentMode.Top) {
            offsetY = 0;
        } else if (getAlignmentMode() == AlignmentMode.Bottom) {
            if ((fitFlags & 0x2) != 0) {
                if (rotate) {
                    offsetY = rh + (int) (h - nw);
                } else {
                    offsetY = rh + (int) (h - nh);
                }
            } else {
                offsetY += (oldV.y - labelToView(getEnvironmentManager().mmToViewPoint(oldM)).y) * 2;
            }
        } else {
            if ((fitFlags & 0x2) != 0) {
                if (rotate) {
                    offsetY = rh + (int) ((h - nw) / 2);
                } else {
                    offsetY = rh + (int) ((h - nh) / 2);
                }
            } else {
                offsetY += oldV.y - labelToView(getEnvironmentManager().mmToViewPoint(oldM)).y;
            }
        }

        invalidate();
    }

    /**
     * Uses the current size, so it has no visible effect before the first layout, when that size
     * is 0.
     */
    protected void relayout() {
        layoutLabel(getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; only these two update the vertical
            // travel values.
            case 0:
                touchDownY = y;
                break;
            case 1:
                touchMoveY = Math.abs(y - touchDownY);
                break;
            default:
                break;
        }

        switch (editMode) {
            case Full:
            case Simple:
                // In the editing modes the detector gets the event first, and the view's default
                // handling runs only if it does not consume it.
                if (gestureDetector.onTouch(event)) {
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Removes only the translation; the zoom is not undone here, so the result is still in zoomed
     * view pixels relative to the label origin.
     */
    protected PointF viewToLabel(PointF p) {
        // 直接扣除偏移量即可
        return new PointF(p.x - offsetX, p.y - offsetY);
    }

    protected PointF screenToLabel(float x, float y) {
        return viewToLabel(new PointF(x, y));
    }

    /**
     * The inverse of viewToLabel, adding the offsets back.
     */
    protected PointF labelToView(PointF p) {
        // 直接增加偏移量即可
        return new PointF(p.x + offsetX, p.y + offsetY);
    }

    /**
     * 判定是否触摸到标签尾巴啦
     */
    private boolean hitTail(PointF p1) {
        // Only flag labels with a tail region can report a hit. The test checks which side of the
        // region's inner edge the point is on; for a Left tail whose region's right edge is 10, a
        // point with x = 8 counts as on the tail.
        LabelControl mLabel = getLabelControl();
        if (mLabel == null) {
            return false;
        }

        if (!mLabel.isFlagLabel()) {
            return false;
        }

        if (p1 == null) {
            return false;
        }

        float x = p1.x;
        float y = p1.y;

        RectF region = mLabel.getTailRegion();
        if (region != null) {
            LabelControl.TailDirection direction = mLabel.getTailDirection();
            if (direction == LabelControl.TailDirection.Left && x < region.right) {
                return true;
            } else if (direction == LabelControl.TailDirection.Up && y < region.bottom) {
                return true;
            } else if (direction == LabelControl.TailDirection.Right && x > region.left) {
                return true;
            } else if (direction == LabelControl.TailDirection.Down && y > region.top) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes effect at the next layoutLabel; this setter does not relayout on its own.
     */
    public void setAlignmentMode(AlignmentMode alignmentMode) {
        this.alignmentMode = alignmentMode;
    }
}
