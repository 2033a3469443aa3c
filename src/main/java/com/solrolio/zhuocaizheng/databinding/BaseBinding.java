/*
 * Base class shared by every binding above: it sets up ViewDataBinding and turns each binding hook
 * into a no-op, because the subclasses only look up views.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What every binding of this app shares: the layouts bind views only, no variables or expressions.
 */
public abstract class BaseBinding extends ViewDataBinding {
    protected BaseBinding(DataBindingComponent component, @NonNull View root) {
        // The 0 is ViewDataBinding's count of local observable fields. None are tracked, which
        // matches onFieldChange always returning false.
        super(component, root, 0);
        // Tags the root view so DataBindingUtil.getBinding(root) can find this binding later.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that no variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
