/*
 * Keeps an ordered list of child objects for a label control and passes most change, loading,
 * drawing, hit-test and XML calls on to the BaseControl children in it, in a fixed order relative
 * to the container's own handling. Children enter through addChild or through XML parsing in
 * ChildList.parseChild, and both set the child's parent link to this container;
 * drawChildrenLayered relies on that link. Date refreshing, content checks and lock counting
 * recurse into nested containers. The loops skip entries that are not BaseControl, so the list may
 * also hold plain items.
 */
package com.syrovia.editor.label.control;

import app.editor.ItemListener;
import app.editor.ObservableList;
import app.editor.PropertyListener;
import app.editor.TagProperty;
import app.editor.TagXmlHelper;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.syrovia.data.DzTagObject;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.label.manager.LabelViewParams;

import layout.PageLayout;

import editor.label.autofit.DateTimeUpdater;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 容器Control
 */
public abstract class ContainerControl extends BaseControl implements Iterable<Object> {
	/**
	 * drawChildren paints in index order and hitTest walks from the last index down; the list's
	 * name, from tagReal, decides which XML block addChildObject parses into it.
	 */
	protected final ChildList children;

    public ContainerControl(final LabelViewParams params, final String tagReal) {
        // The child list starts with an initial capacity of 2.
        this(params, tagReal, 2);
    }

	public ContainerControl(final LabelViewParams params, final String tagReal, final int arraySize) {
		super(params);
		children = new ChildList(tagReal, arraySize);
	}

	@Override
	public boolean flushPendingChanges() {
		// Every child is flushed even after one reports work, because the loop never breaks early.
		boolean isFlushing = false;
		for (final Object child : children) {
			if (child instanceof BaseControl && ((BaseControl) child).flushPendingChanges()) {
				isFlushing = true;
			}
		}

		// super is called first in the expression, so the container's own flush runs whatever the
		// children returned.
		return super.flushPendingChanges() || isFlushing;
	}

	@Override
	protected void markChanged(final TagProperty tagProperty) {
		super.markChanged(tagProperty);

		// Each child container runs this same override, so marking reaches every BaseControl
		// descendant.
		for (final Object child : children) {
			if (child instanceof BaseControl) {
				((BaseControl) child).markChanged(tagProperty);
			}
		}
	}

    @Override
    protected void notifyChanged(final TagProperty tagProperty, final Object oldData, final Object newData,
            DzProvider.ChangedType changedType) {
		// A pending __ChildInfo is recorded. If a different property is already pending, the two
		// collapse into __Multiple.
		if (tagProperty == BaseControl.__ChildInfo) {
			if (changedProperty == null) {
				changedProperty = tagProperty;

			} else if (changedProperty != tagProperty) {
			    changedProperty = BaseControl.__Multiple;
			}

		} else {
		    // A transient property change is pushed down to all children through markChanged
		    // before the base notification runs.
		    if (tagProperty.isTransient()) {
		        markChanged(tagProperty);
		    }
		}

		super.notifyChanged(tagProperty, oldData, newData, changedType);
	}

	@Override
	public PageLayout getDisplayInfo() {
		return getChildBounds(true);
	}

	@Override
	public void onPropertyAdded(final PropertyListener l) {
		super.onPropertyAdded(l);

		// Only item listeners are forwarded to the child list, after the base registration;
		// onPropertyRemoved undoes the two steps in reverse order.
		if (l instanceof ItemListener) {
			children.onPropertyAdded(l);
		}
	}

	@Override
    protected void writeChildObjects(final XmlSerializer xmlSerializer, final String tagObject) throws IOException {
        // Children are written before the child objects the base class writes.
        writeChildren(xmlSerializer, tagObject, children);
        super.writeChildObjects(xmlSerializer, tagObject);
    }

    @Override
	public void addChildObject(final DzTagObject menuItemXml) throws XmlPullParserException {
		// The block fills the child list only when its tag matches the list name, ignoring case,
		// and the list is still empty; any other tag, or a second matching block, goes to the base
		// handler.
		if (!menuItemXml.name.equalsIgnoreCase(children.getName()) || !readChildren(menuItemXml, children)) {
			super.addChildObject(menuItemXml);
		}
	}

	/**
	 * Returns false only for null; any other object is appended, and a BaseControl first gets this
	 * container as its parent.
	 */
	public boolean addChild(final Object child) {
    	if (child == null) {
    		return false;
    	}
    	if (child instanceof BaseControl) {
    		final BaseControl baseChild = (BaseControl) child;

    		baseChild.parent = this;
    	}

    	children.append(child);
    	return true;
    }

	@Override
	public Iterator<Object> iterator() {
		return children.iterator();
	}

	public boolean acceptsChildren() {
	    return true;
	}

	/**
     * 是否有有效内容
     */
    public boolean hasContent(final boolean ignoreLocked) {
		for (final Object child : children) {
			if ((child instanceof ContainerControl && ((ContainerControl)child).hasContent(ignoreLocked))
					|| (child instanceof DateTimeUpdater.DateTimeListener && ((DateTimeUpdater.DateTimeListener)child).hasContent(ignoreLocked))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检测子项。
	 *
	 * @param child	 子项
	 * @param hitTestPosition 检测到的位置
	 * @param x 			  检测到的X坐标
	 * @param y 			  检测到的Y坐标
	 * @param types 	 子项映射
	 * @return 子项未锁定移动时返回null。
	 */
	protected BaseControl hitTestChild(final BaseControl child, final BaseControl.HitTestPosition hitTestPosition, final float x, final float y, final Map<BaseControl, Boolean> types) {
		// A child that is free to move gets null and moves itself; a child locked against movement
		// passes the position and coordinates to this container's hitTestAndMove.
		if (!child.isLockMovement()) {
			return null;
		}
		return hitTestAndMove(hitTestPosition, x, y, types);
	}

	/**
	 * 绘制子项。
	 *
	 * @param child 子项
	 * @param canvas        画布
	 * @param drawResult   绘制类型
	 */
	protected void drawChild(final BaseControl child, final Canvas canvas, final DrawResult drawResult) {
		child.draw(canvas, drawResult);
	}

	protected void drawChildren(final BaseControl.DrawContext drawCtx) {
        for (final Object child : children) {
            if (child instanceof BaseControl) {
            	BaseControl displayChild = (BaseControl) child;
				// The mirror settings from the draw context are applied to every BaseControl
				// child, including those then skipped as not visible.
				displayChild.setIsMirror(drawCtx.clipped);
				displayChild.setIndexOfMirror(drawCtx.extraFlags);
                // When printing, a visible child is drawn only if isPrinting is true; other draw
                // modes draw every visible child.
                if (displayChild.getVisibility() == BaseControl.Visibility.Visible
                    && (drawCtx.drawResult != DrawResult.Print || displayChild.isPrinting())) {
                    drawChild(displayChild, drawCtx.canvas, drawCtx.drawResult);
                }
            }
        }
    }

	protected void drawChildrenLayered(final BaseControl.DrawContext drawCtx) {
		flushPendingChanges();

		// The first pass draws visible, unselected children with handles, in list order.
		for (final Object child : children) {
			if (child instanceof BaseControl) {
				BaseControl control = (BaseControl) child;

				if (control.getVisibility() == BaseControl.Visibility.Visible && !control.isSelected()) {
					control.drawWithHandles(drawCtx.canvas, drawCtx.drawResult);
				}
			}
		}

		// Selected children are drawn last so they paint over the rest, and the backward walk puts
		// the first selection entry on top.
		final ObservableList selectedList = getSelectionList();
		for (int i = selectedList.size() - 1; i >= 0; i--) {
			final Object child = selectedList.get(i);
			if (child instanceof BaseControl) {
				BaseControl control = (BaseControl) child;

				// The selection list can hold controls of other containers, so only this
				// container's direct children are drawn here.
				if (control.parent == this) {
					control.drawWithHandles(drawCtx.canvas, drawCtx.drawResult);
				}
			}
		}
	}

	/**
	 * 容器对子组件的约束标志：8 锁定、4 受限、0x200 排除；普通容器没有约束。
	 */
	public int getChildFlags() {
		return 0;
	}

	/**
	 * 拖动受约束（锁定或受限）的子组件时改为移动容器本身；否则返回 null，由子组件自己移动。
	 */
	public BaseControl applyChildOffset(BaseControl child, HitTestPosition position, float dx, float dy, Map<BaseControl, Boolean> handled) {
		// Mask 0xc keeps the locked (8) and restricted (4) bits: flags 8 give 8 and move the
		// container, while flags 0x200 give 0 and return null.
		return (getChildFlags() & 0xc) != 0 ? hitTestAndMove(position, dx, dy, handled) : null;
	}

	/**
	 * 按索引得到容器内的子组件。
	 *
	 * @param index 子组件索引
	 * @return 子组件对象。
	 */
	public Object getChild(final int index) {
		return children.get(index);
	}

	@Override
	public void setLoaded(boolean loaded) {
		// Children receive the loaded state before the container itself.
		for(Object child : children) {
			if(child instanceof BaseControl) {
				((BaseControl)child).setLoaded(loaded);
			}
		}
		super.setLoaded(loaded);
	}

	/**
	 * 得到容器内子组件的总个数。
	 *
	 * @return 子组件的总数。
	 */
	public int getChildCount() {
		return children.size();
	}


	/**
	 * 取出容器内所有子组件。
	 *
	 * @return 所有子组件对象。
	 */
	public ChildList getChildren3() {
		// Returns the field itself, so changes made through it affect this container.
		return children;
	}

	/**
	 * 在本体与子组件的显示信息中取出priority最大者。
	 *
	 * @param visibleOnly 是否只考虑可见子组件
	 */
	public PageLayout getChildBounds(final boolean visibleOnly) {
		// The container's own layout is the starting point and may be null.
		PageLayout result = super.getDisplayInfo();

		for (final Object child : children) {
			if (child instanceof BaseControl) {
				final BaseControl control = (BaseControl) child;

				// 如果不是显示项，那么忽略
				if (visibleOnly && control.getVisibility() != BaseControl.Visibility.Visible) {
					continue;
				}

				final PageLayout displayInfo = control.getDisplayInfo();
				// A child replaces the result only with a strictly higher priority, so ties keep
				// the earlier one: own priority 1 and children at 3 and 3 give the first child's
				// layout.
				if (displayInfo != null && (result == null || displayInfo.priority > result.priority)) {
					result = displayInfo;
				}
			}
		}

		return result;
	}

	@Override
	public void markInternalChanged() {
		super.markInternalChanged();

		for (final Object child : children) {
			if (child instanceof BaseControl) {
				((BaseControl) child).markInternalChanged();
			}
		}

	}

	/**
	 * 检测点是否命中容器内的子组件。
	 *
	 * @param child 子组件对象。
	 * @param pt       检测点。
	 */
	protected HitTestResult hitTestControl(final BaseControl child, final PointF pt) {
		return child.hitTest(pt);
	}

    @Override
    protected void collectGroups(Map<String, ControlGroup> result) {
        super.collectGroups(result);

        for (final Object child : children) {
            if (child instanceof BaseControl) {
                ((BaseControl) child).collectGroups(result);
            }
        }
    }

	public int getControlType() {
		return 16;
	}

	@Override
	public String toString() {
		return super.toString() + ", Children " + children.size();
	}

	@Override
	public boolean canHandleKey(final int keyCode) {
		// Every child is asked, and one true answer from the container or any child makes the
		// result true.
		boolean result = super.canHandleKey(keyCode);

		for (final Object child : children) {
            if (child instanceof BaseControl && ((BaseControl) child).canHandleKey(keyCode)) {
                result = true;
            }
        }

		return result;
	}

	//解析容器内对象
	protected Object parseChild(final DzTagObject menuItemXml, final TagXmlHelper.ParseContext context) throws XmlPullParserException {
		// Default parser for child tags, reached through ChildList.parseChild, so subclasses can
		// override it.
		return TagXmlHelper.fromTagObject(menuItemXml, context);
	}

	@Override
	public void onPropertyRemoved(final PropertyListener l) {
		if (l instanceof ItemListener) {
			children.onPropertyRemoved(l);
		}
		super.onPropertyRemoved(l);
	}

	@Override
	protected boolean hasHandles() {
		// Handles count if the container has them or any visible child has them.
		if (super.hasHandles()) {
			return true;
		}

		for (final Object child : children) {
			if (child instanceof BaseControl) {
				BaseControl control = (BaseControl) child;
				if (control.getVisibility() == BaseControl.Visibility.Visible && control.hasHandles()) {
					return true;
				}
			}
		}

		return false;
	}

	protected void writeChildren(XmlSerializer xmlSerializer, String tagObject, ChildList children) throws IOException {
		children.writeXml(xmlSerializer, tagObject);
	}

	public class ChildList extends ObservableList {

		public ChildList(String objectName, int capacity) {
			super(objectName, capacity);
		}

		@Override
		public Object parseChild(DzTagObject menuItemXml, TagXmlHelper.ParseContext context) throws XmlPullParserException {
			Object item = ContainerControl.this.parseChild(menuItemXml, context);
			// Children built while parsing XML get the same parent link that addChild sets.
			if (item instanceof BaseControl) {
				((BaseControl) item).parent = ContainerControl.this;
			}
			return item;
		}
	}

    @Override
    public HitTestResult hitTest(final PointF pt) {
        flushPendingChanges();

        float smallestArea = Float.MAX_VALUE;
        HitTestResult result = null;

		for (int i = children.size() - 1; i >= 0; i--) {
			Object child = children.get(i);

            if (child instanceof BaseControl) {
                BaseControl control = (BaseControl) child;

                if (control.getVisibility() != BaseControl.Visibility.Visible) {
                    continue;
                }

				final HitTestResult hitTestResult = hitTestControl(control, pt);

                // The hit child with the smallest pixel area wins; because the test is strict, on
                // equal areas the higher index, found first, is kept, so areas 50 at index 3 and
                // 50 at index 1 pick index 3.
                if (hitTestResult != null && hitTestResult.position != BaseControl.HitTestPosition.Outside) {
                    final float area = hitTestResult.control.getPixelArea();

                    if (smallestArea > area) {
                        smallestArea = area;
                        result = hitTestResult;
                    }
                }
            }
        }

        // 如果内部组件有命中，则直接返回
        if (result != null) {
            return result;
        }

        // 再判断容器本体命中
		return super.hitTest(pt);
	}

	protected boolean readChildren(DzTagObject menuItemXml, ChildList children) throws XmlPullParserException {
		// Only an empty list is filled, so a repeated block never appends a second set; false
		// hands the block to the base class.
		if (children.isEmpty()) {
			children.parseChildren(menuItemXml, getViewParams());
			return true;
		}
		return false;
	}

	@Override
	protected void drawContent(BaseControl.DrawContext drawCtx) {
        // The container's own content is drawn first, so children paint over it.
        super.drawContent(drawCtx);

        drawChildren(drawCtx);
	}

	/**
	 * 锁定（或解锁）容器内所有子项。
	 *
	 * @param lockMovement 要锁定，则为True，否则为False。
	 * @return 有几个项被处理。
	 */
	public int countMatching(final boolean lockMovement) {
		// Nothing is changed and 0 is returned when the parent is locked or restricted.
		if (isParentLockedOrRestricted()) {
			return 0;
		}

		int result = 0;

		for (final Object child : children) {
			if (child instanceof ContainerControl) {
				// A nested container counts its descendants first and is then counted itself if
				// setLockMovement returns true, so two changed grandchildren plus the container
				// give 3.
				result += ((ContainerControl) child).countMatching(lockMovement);
			}
			if (child instanceof BaseControl && ((BaseControl) child).setLockMovement(lockMovement)) {
				result += 1;
			}
		}
		return result;
	}

    @Override
    protected void drawSelection(BaseControl.DrawContext drawCtx) {
        super.drawSelection(drawCtx);

        drawChildrenLayered(drawCtx);
    }

    public boolean updateDates(final Date date, boolean force, boolean ignoreLocked)
    {
        boolean result = false;
        if(this instanceof DateTimeUpdater.DateTimeListener
                && ((DateTimeUpdater.DateTimeListener)this).onDateTimeChanged(date, force, ignoreLocked))
        {
            result = true;
        }
        // Every child is visited; nested containers do their own listener check inside
        // updateDates, so they are not also passed to onDateTimeChanged here.
        for (final Object child : children) {
            if (child instanceof ContainerControl) {
                if(((ContainerControl)child).updateDates(date, force, ignoreLocked)){
                    result = true;
                }
            } else if (child instanceof DateTimeUpdater.DateTimeListener
                    && ((DateTimeUpdater.DateTimeListener)child).onDateTimeChanged(date, force, ignoreLocked)) {
                result = true;
            }
        }
        return result;
    }
}
