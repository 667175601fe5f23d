/*
 * Stand-in for the support library's Fragment: the platform Fragment, whose getActivity() and
 * getResources() the fragments call.
 */
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this one extends the platform Fragment.
 */
public class Fragment extends android.app.Fragment {
}
