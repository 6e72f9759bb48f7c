// Bridge: shrunk name for com.google.android.material.bottomsheet.BottomSheetDialogFragment.
// Same shrunk Fragment members as c.m.b.m_2 (the real callbacks call the shrunk methods the code
// overrides, whose own bodies call the real super methods): S = onCreate, W = onCreateView,
// q0 = onViewCreated, o0 = onStart, m0() = onResume, X = onDestroy, f0 = onOptionsItemSelected.
// Fields: J = mCalled, L = mView, l = mArguments, D = mTag, m0 = the dialog (mDialog).
// Calls: D() = getResources, D0 = setArguments, F0 = setHasOptionsMenu, H = getString,
// N0 = dismiss, S0 = show(manager, tag), l() = getActivity (a c.b.c.g_2), o() = getContext.
package d.f.a.c.i;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class e_2 extends BottomSheetDialogFragment {

    /** mCalled: set by a lifecycle method that has done its part in place of the super call. */
    public boolean J;
    /** mView: the view W returned. */
    public View L;
    /** mArguments. */
    public Bundle l;
    /** mTag. */
    public String D;
    /** mDialog: the sheet dialog, once made. */
    public Dialog m0;

    private boolean superCalled;

    // ---- real callbacks -> shrunk methods

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        l = getArguments();
        D = getTag();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        m0 = super.onCreateDialog(savedInstanceState);
        return m0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        J = false;
        superCalled = false;
        S(savedInstanceState);
        if (J && !superCalled) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L = W(inflater, container, savedInstanceState);
        return L;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        q0(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        J = false;
        superCalled = false;
        o0();
        if (J && !superCalled) {
            super.onStart();
        }
    }

    @Override
    public void onResume() {
        J = false;
        superCalled = false;
        m0();
        if (J && !superCalled) {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        J = false;
        superCalled = false;
        X();
        if (J && !superCalled) {
            super.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return f0(item);
    }

    // ---- shrunk methods: their own bodies are the real super methods

    public void S(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        J = true;
        superCalled = true;
    }

    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void q0(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void o0() {
        super.onStart();
        J = true;
        superCalled = true;
    }

    public void m0() {
        super.onResume();
        J = true;
        superCalled = true;
    }

    public void X() {
        super.onDestroy();
        J = true;
        superCalled = true;
    }

    public boolean f0(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    // ---- calls

    public Resources D() {
        return getResources();
    }

    public void D0(Bundle args) {
        setArguments(args);
        l = args;
    }

    public void F0(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public String H(int resId) {
        return getString(resId);
    }

    public void N0() {
        dismiss();
    }

    public void S0(c.m.b.c0 manager, String tag) {
        show(manager.fm, tag);
    }

    public c.b.c.g_2 l() {
        return (c.b.c.g_2) getActivity();
    }

    public Context o() {
        return getContext();
    }
}
