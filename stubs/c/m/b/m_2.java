// Bridge: shrunk name for androidx.fragment.app.Fragment.
// The code overrides the shrunk lifecycle methods; the real callbacks below call them, and each
// shrunk method's own body calls the real super method:
//   S = onCreate, W = onCreateView, q0 = onViewCreated, o0 = onStart, m0 = onResume, h0 = onPause,
//   Y = onDestroyView, X = onDestroy, V = onCreateOptionsMenu, f0 = onOptionsItemSelected,
//   b0 = onHiddenChanged, N = onActivityResult.
// Fields: J = mCalled (the code sets it where it skips the super call), L = mView, l = mArguments,
// D = mTag. Calls: D() = getResources, D0 = setArguments, F0 = setHasOptionsMenu, H = getString,
// L0 = startActivity, P0 = setMenuVisibility, i() = getViewModelStore, l() = getActivity (every
// host is a c.b.c.g_2), n() = getChildFragmentManager, o() = getContext,
// p() = getDefaultViewModelProviderFactory, w0() = requireActivity, x0() = requireContext,
// y() = getParentFragmentManager.
package c.m.b;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

public class m_2 extends Fragment {

    /** mCalled: set by a lifecycle method that has done its part in place of the super call. */
    public boolean J;
    /** mView: the view W returned. */
    public View L;
    /** mArguments. */
    public Bundle l;
    /** mTag. */
    public String D;

    private boolean superCalled;

    // ---- real callbacks -> shrunk methods

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // l and D are copied at attach, so before attach they are null even where real arguments
        // or a tag are already set, and a setArguments call not made through D0 leaves l stale.
        l = getArguments();
        D = getTag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        J = false;
        superCalled = false;
        S(savedInstanceState);
        // If the override sets J but never runs S's body, the real onCreate is run here in its
        // place. If it does neither, the real super is not called and Fragment itself reports
        // that. The same holds for onStart, onResume, onPause, onDestroyView and onDestroy.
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
    public void onPause() {
        J = false;
        superCalled = false;
        h0();
        if (J && !superCalled) {
            super.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        J = false;
        superCalled = false;
        Y();
        if (J && !superCalled) {
            super.onDestroyView();
        }
        L = null;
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        V(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return f0(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        b0(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        N(requestCode, resultCode, data);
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

    public void h0() {
        super.onPause();
        J = true;
        superCalled = true;
    }

    public void Y() {
        super.onDestroyView();
        J = true;
        superCalled = true;
    }

    public void X() {
        super.onDestroy();
        J = true;
        superCalled = true;
    }

    public void V(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public boolean f0(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void b0(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void N(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    public void L0(Intent intent) {
        startActivity(intent);
    }

    public void P0(boolean menuVisible) {
        setMenuVisibility(menuVisible);
    }

    public c.p.e0 i() {
        // Returns a c.p.e0 kept by this fragment's ViewModelProvider, the same object on every
        // call, not the store that the real getViewModelStore returns.
        return new ViewModelProvider(this).get(c.p.e0.class);
    }

    public c.b.c.g_2 l() {
        // Throws ClassCastException where the host is not a c.b.c.g_2, unlike getActivity.
        return (c.b.c.g_2) getActivity();
    }

    public c0 n() {
        // Each call wraps the child manager in a new c0.
        return new c0(getChildFragmentManager());
    }

    public Context o() {
        return getContext();
    }

    public c.p.a0 p() {
        return new DefaultFactory(requireActivity().getApplication(), getDefaultViewModelProviderFactory());
    }

    public FragmentActivity w0() {
        return requireActivity();
    }

    public Context x0() {
        return requireContext();
    }

    public c0 y() {
        return new c0(getParentFragmentManager());
    }

    /**
     * The fragment's default view-model factory: view models with an Application constructor
     * (c.p.a) get the application, others are made by the real default factory.
     */
    static final class DefaultFactory extends c.p.b0 {
        private final Application application;
        private final ViewModelProvider.Factory real;

        DefaultFactory(Application application, ViewModelProvider.Factory real) {
            this.application = application;
            this.real = real;
        }

        @Override
        public <T extends c.p.y> T c(String key, Class<T> modelClass) {
            if (c.p.a.class.isAssignableFrom(modelClass)) {
                try {
                    return modelClass.getConstructor(Application.class).newInstance(application);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
            return real.create(modelClass);
        }
    }
}
