/*
 * Lets a RadioGroup manage RadioButtons nested inside intermediate layouts, not just its direct
 * children. attach() replaces the group's hierarchy listener and walks the view tree. Each nested
 * RadioButton gets an ID if it lacks one, and is given the group's own internal checked-change
 * listener, read by reflection, so checking it updates the group as a direct child would. Each
 * nested ViewGroup that is not a RadioGroup gets a hierarchy listener that binds views added later
 * and unbinds removed ones, wrapping any listener it already had. Nested RadioGroups are skipped
 * so they keep their own buttons.
 */
package com.taltalio.healthlinyi.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RadioGroupHelper {
    /**
     * One shared instance is installed on every nested layout that had no listener of its own, so
     * it keeps no per-layout state.
     */
    private DefaultHierarchyListener defaultListener = new DefaultHierarchyListener();
    private RadioGroup radioGroup;
    /**
     * Notified only from listeners on nested layouts, after binding or unbinding; events on the
     * RadioGroup itself never reach it.
     */
    private ViewGroup.OnHierarchyChangeListener userHierarchyListener;//绑定的监听器
    /**
     * Cached after the first successful lookup so the reflective field search runs once.
     */
    private Field hierarchyListenerField;
    private Method setCheckedListenerMethod;
    /**
     * Taken from the RadioGroup on first use; the lookup repeats as long as it is still null.
     */
    private CompoundButton.OnCheckedChangeListener childCheckedListener;//RadioGroup的监听器
    /**
     * Never assigned in this class, so unbinding passes null and clears the button's checked
     * listener.
     */
    private CompoundButton.OnCheckedChangeListener noopCheckedListener;//什么都不干的监听器

    /**
     * 自定义RadioButton的层次里变化监听器
     */
    private class DefaultHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            // Binding runs before the user listener, so that listener sees the new subtree already
            // wired to the group.
            bindChild(child);

            if (userHierarchyListener != null) {
                userHierarchyListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            unbindChild(child);
            if (userHierarchyListener != null) {
                userHierarchyListener.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * 包装已有层次改变监听器的自定义层次改变监听器
     */
    private class ForwardingHierarchyListener extends DefaultHierarchyListener {
        private ViewGroup.OnHierarchyChangeListener wrappedListener;

        public ForwardingHierarchyListener(ViewGroup.OnHierarchyChangeListener listener) {
            wrappedListener = listener;
        }

        public ViewGroup.OnHierarchyChangeListener getWrappedListener() {
            return wrappedListener;
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            // The listener the layout had before attach runs first; super then binds or unbinds
            // and notifies the user listener.
            if (wrappedListener != null) {
                wrappedListener.onChildViewAdded(parent, child);
            }
            super.onChildViewAdded(parent, child);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (wrappedListener != null) {
                wrappedListener.onChildViewRemoved(parent, child);
            }
            super.onChildViewRemoved(parent, child);
        }
    }

    public RadioGroupHelper(RadioGroup _radioGroup) {
        radioGroup = _radioGroup;
    }

    /**
     * 更新层次改变监听器
     */
    private void updateHierarchyListener(ViewGroup parent, boolean remove) {
        // The RadioGroup keeps the listener installed by attach(), so the tree walk leaves it
        // untouched.
        if (parent == radioGroup) {
            return;
        }
        ViewGroup.OnHierarchyChangeListener listener = getHierarchyListener(parent);
        // On removal a wrapped listener is restored; otherwise the layout is left with none, which
        // also drops the shared default listener.
        if (remove) {
            if (listener instanceof ForwardingHierarchyListener) {
                parent.setOnHierarchyChangeListener(((ForwardingHierarchyListener) listener).getWrappedListener());
            } else {
                parent.setOnHierarchyChangeListener(null);
            }
        } else {
            // For example, a LinearLayout with no listener gets defaultListener, while one holding
            // listener L gets a ForwardingHierarchyListener that calls L and then binds.
            if (listener == null) {
                parent.setOnHierarchyChangeListener(defaultListener);
            } else {
                parent.setOnHierarchyChangeListener(new ForwardingHierarchyListener(listener));
            }
        }
    }

    private void bindChild(View view) {
        updateViewTree(view, false);
    }

    private void unbindChild(View view) {
        updateViewTree(view, true);
    }

    private ViewGroup.OnHierarchyChangeListener getHierarchyListener(ViewGroup viewGroup) {
        try {
            if (hierarchyListenerField == null) {
                // Reads ViewGroup's private field because the framework offers only a setter; any
                // failure returns null, which callers treat the same as having no listener.
                hierarchyListenerField = ViewGroup.class.getDeclaredField("mOnHierarchyChangeListener");
                hierarchyListenerField.setAccessible(true);
            }
            return (ViewGroup.OnHierarchyChangeListener) hierarchyListenerField.get(viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新将RadioButton添加到View树中
     */
    private void updateRadioButton(View view, boolean remove) {
        if (!(view instanceof RadioButton)) {
            return;
        }
        // RadioGroup tracks the checked button by ID, so a button without one gets a generated ID;
        // existing IDs are kept and removal leaves the ID alone.
        if (!remove && view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        updateCheckedListener(view, remove);
    }

    /**
     * 设置或移除该RadioGroup的子RadioButton的选中监听器
     */
    private void updateCheckedListener(View view, boolean remove) {
        try {
            if (setCheckedListenerMethod == null || childCheckedListener == null) {
                Field checkedField = RadioGroup.class.getDeclaredField("mChildOnCheckedChangeListener");
                checkedField.setAccessible(true);
                childCheckedListener = (CompoundButton.OnCheckedChangeListener) checkedField
                        .get(radioGroup);

                setCheckedListenerMethod = CompoundButton.class.getDeclaredMethod("setOnCheckedChangeListener",
                        CompoundButton.OnCheckedChangeListener.class);
                setCheckedListenerMethod.setAccessible(true);
            }

            if (remove) {
                setCheckedListenerMethod.invoke(view, noopCheckedListener);
            } else {
                setCheckedListenerMethod.invoke(view, childCheckedListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新添加多层的View
     */
    private void updateViewTree(View view, boolean remove) {
        if (view instanceof ViewGroup) {
            // A nested RadioGroup, along with everything under it, is left to manage its own
            // buttons.
            if (view instanceof RadioGroup && view != radioGroup) {
                return;
            }
            ViewGroup g = (ViewGroup) view;
            updateHierarchyListener(g, remove);
            int childCount = g.getChildCount();
            // Recursion reaches every depth, so a RadioButton several layouts down is bound as
            // well.
            for (int i = 0; i < childCount; i++) {
                updateViewTree(g.getChildAt(i), remove);
            }
        } else {
            // Leaf views go to updateRadioButton, which ignores anything that is not a
            // RadioButton.
            updateRadioButton(view, remove);
        }
    }

    public void setUserHierarchyListener(ViewGroup.OnHierarchyChangeListener listener) {
        userHierarchyListener = listener;
    }

    /**
     * Call once after construction and chain on the returned helper; the initial walk binds
     * buttons already in the tree, and the listener set here handles later changes.
     */
    public RadioGroupHelper attach() {
        radioGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Direct RadioButton children are skipped here; any other child, such as a layout,
                // has its whole subtree bound or unbound.
                if (parent == radioGroup && child instanceof RadioButton) {
                    return;
                }
                bindChild(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (parent == radioGroup && child instanceof RadioButton) {
                    return;
                }
                unbindChild(child);
            }
        });
        updateViewTree(radioGroup, false);
        return this;
    }
}
