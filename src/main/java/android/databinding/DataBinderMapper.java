/*
 * Resolves data binding lookups for the app's layouts in three ways: a layout id plus the tag on
 * its root view gives a new binding object, a tag string gives back its layout id, and a BR field
 * id gives that field's name. getDataBinder checks the tag before building anything, so a view
 * whose tag does not match its layout's one accepted value fails at once. It does not produce a
 * binding of the wrong shape. getLayoutId is the reverse of that mapping and lists the same
 * layouts with the same tag strings. The class keeps no state beyond the static BR name table, so
 * each call depends only on its arguments.
 */
package android.databinding;

/**
 * Turns a layout id and the tag on its root view into the binding class for that layout.
 * DataBindingUtil creates one instance and asks it for every bind, inflate and setContentView.
 * activity_attendance and activity_webviewsy are not listed: their bindings are not built.
 */
class DataBinderMapper  {
    // At or above 14 the runtime keeps a binding under the view tag key R.id.dataBinding.
    final static int TARGET_MIN_SDK = 19;
    /**
     * Takes no arguments and sets nothing; every lookup reads only constants and its own inputs.
     */
    public DataBinderMapper() {
    }
    /**
     * Builds the binding for one inflated layout root in two steps: layoutId picks the case, then
     * the view's tag must equal that layout's string exactly. For example, R.layout.activity_home
     * with tag "layout/activity_home_0" yields an ActivityHomeBindingImpl wrapping that view. Each
     * Impl is created with new on every call, so two calls on the same view give two separate
     * objects.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // Cases follow layout-name order, and each one has the same shape: null check, exact tag
        // compare, then construct or throw. A new layout needs one more case shaped the same way,
        // plus a matching entry in getLayoutId.
        switch(layoutId) {
                case com.selvilia.zwt.platform.R.layout.activity_appsort_msg_list: {
                        // The tag is read as an Object and compared with String.equals on the
                        // literal. A tag of any other type, such as an Integer, therefore falls
                        // through to the IllegalArgumentException below rather than causing a
                        // ClassCastException.
                        final Object tag = view.getTag();
                        // A root with no tag at all gets a plain RuntimeException. This differs
                        // from the IllegalArgumentException thrown when a tag is present but
                        // wrong.
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    // Only the "_0" variant is accepted; a tag such as
                    // "layout/activity_appsort_msg_list_1" fails the equals and reaches the throw.
                    if ("layout/activity_appsort_msg_list_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityAppsortMsgListBindingImpl(bindingComponent, view);
                    }
                        // The message includes the received tag, which shows which layout's root
                        // was actually passed in under this id.
                        throw new java.lang.IllegalArgumentException("The tag for activity_appsort_msg_list is invalid. Received: " + tag);
                }
                // The bindingComponent is passed straight to the Impl constructor, as in every
                // case; this class neither inspects nor changes it.
                case com.selvilia.zwt.platform.R.layout.activity_generate_code: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_generate_code_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityGenerateCodeBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_generate_code is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.activity_home: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_home_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityHomeBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.activity_login_new: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_login_new_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityLoginNewBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_login_new is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.activity_main: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_main_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityMainBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // The tag holds the layout's file name with its underscores,
                // activity_my_app_layout, while the Impl class name drops them and capitalises
                // each part; the two are written separately in each case.
                case com.selvilia.zwt.platform.R.layout.activity_my_app_layout: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_my_app_layout_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityMyAppLayoutBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_my_app_layout is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.activity_splash: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_splash_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivitySplashBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.activity_test: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_test_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityTestBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.activity_updata_password: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_updata_password_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityUpdataPasswordBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_updata_password is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.activity_updata_phone: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_updata_phone_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityUpdataPhoneBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_updata_phone is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.activity_userinfo: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_userinfo_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityUserinfoBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_userinfo is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.activity_webview: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/activity_webview_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.ActivityWebviewBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                }
                // Fragment layouts go through the same null and tag checks as activity layouts;
                // nothing here treats them differently.
                case com.selvilia.zwt.platform.R.layout.fragment_all_msg: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/fragment_all_msg_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.FragmentAllMsgBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for fragment_all_msg is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.fragment_app_sort_msg: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/fragment_app_sort_msg_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.FragmentAppSortMsgBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for fragment_app_sort_msg is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.fragment_home: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/fragment_home_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.FragmentHomeBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.fragment_mine: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/fragment_mine_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.FragmentMineBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.fragment_msg: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/fragment_msg_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.FragmentMsgBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for fragment_msg is invalid. Received: " + tag);
                }
                // The layouts test and activity_test are separate cases with separate tags,
                // "layout/test_0" and "layout/activity_test_0", so neither tag is accepted for the
                // other.
                case com.selvilia.zwt.platform.R.layout.test: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/test_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.TestBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for test is invalid. Received: " + tag);
                }
                case com.selvilia.zwt.platform.R.layout.wait_open_wgt_page: {
                        final Object tag = view.getTag();
                        if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                    if ("layout/wait_open_wgt_page_0".equals(tag)) {
                            return new com.selvilia.zwt.platform.databinding.WaitOpenWgtPageBindingImpl(bindingComponent, view);
                    }
                        throw new java.lang.IllegalArgumentException("The tag for wait_open_wgt_page is invalid. Received: " + tag);
                }
        }
        // Any layoutId outside the cases, 0 included, returns null without reading the view's tag,
        // so the caller gets no binding rather than an exception.
        return null;
    }
    /**
     * This multi-view form returns null for every layoutId, because its switch has no cases.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // Only layouts with a <merge> root bind several views; none of this app's do.
        switch(layoutId) {
        }
        return null;
    }
    /**
     * Maps a root tag back to its layout id, the reverse of getDataBinder's tag check; 0 means no
     * layout matched.
     */
    int getLayoutId(String tag) {
        // A null tag returns 0 before hashCode is called, which would otherwise throw
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Switching on the String's hash sends the lookup to at most one candidate, instead of
        // comparing the tag against each literal in turn.
        final int code = tag.hashCode();
        // These cases are ordered by numeric value, not by layout name, so they do not line up
        // with getDataBinder's cases. Only a tag whose hashCode equals a case value reaches a
        // comparison, and the equals inside that case makes the final decision.
        switch(code) {
            case -1443646806: {
                // The equals rejects a different string that happens to share this hash; such a
                // string hits break and ends at the final return 0.
                if(tag.equals("layout/fragment_all_msg_0"))
                    return com.selvilia.zwt.platform.R.layout.fragment_all_msg;
                // The break leaves the switch entirely, so a hash match with the wrong text does
                // not go on to try any other case.
                break;
            }
            case -1334123664: {
                if(tag.equals("layout/activity_updata_phone_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_updata_phone;
                break;
            }
            case -1115993926: {
                if(tag.equals("layout/fragment_home_0"))
                    return com.selvilia.zwt.platform.R.layout.fragment_home;
                break;
            }
            case -978359506: {
                if(tag.equals("layout/fragment_mine_0"))
                    return com.selvilia.zwt.platform.R.layout.fragment_mine;
                break;
            }
            case -924765571: {
                if(tag.equals("layout/activity_generate_code_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_generate_code;
                break;
            }
            case -732702079: {
                if(tag.equals("layout/activity_my_app_layout_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_my_app_layout;
                break;
            }
            case -602511399: {
                if(tag.equals("layout/fragment_app_sort_msg_0"))
                    return com.selvilia.zwt.platform.R.layout.fragment_app_sort_msg;
                break;
            }
            case -446911032: {
                if(tag.equals("layout/fragment_msg_0"))
                    return com.selvilia.zwt.platform.R.layout.fragment_msg;
                break;
            }
            case -427413477: {
                if(tag.equals("layout/activity_updata_password_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_updata_password;
                break;
            }
            case 293647131: {
                if(tag.equals("layout/activity_home_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_home;
                break;
            }
            case 423753077: {
                if(tag.equals("layout/activity_main_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_main;
                break;
            }
            case 628154894: {
                if(tag.equals("layout/activity_test_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_test;
                break;
            }
            case 751982152: {
                // This check is as strict as the others: "layout/test" or "test_0" both miss it
                // and return 0.
                if(tag.equals("layout/test_0"))
                    return com.selvilia.zwt.platform.R.layout.test;
                break;
            }
            case 949397016: {
                if(tag.equals("layout/activity_appsort_msg_list_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_appsort_msg_list;
                break;
            }
            case 1223038783: {
                if(tag.equals("layout/activity_webview_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_webview;
                break;
            }
            case 1573928931: {
                if(tag.equals("layout/activity_splash_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_splash;
                break;
            }
            case 1744422795: {
                if(tag.equals("layout/wait_open_wgt_page_0"))
                    return com.selvilia.zwt.platform.R.layout.wait_open_wgt_page;
                break;
            }
            case 1769338256: {
                if(tag.equals("layout/activity_login_new_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_login_new;
                break;
            }
            case 1804203317: {
                if(tag.equals("layout/activity_userinfo_0"))
                    return com.selvilia.zwt.platform.R.layout.activity_userinfo;
                break;
            }
        }
        // Reached for any tag not listed, for example "layout/activity_home_1", and for a listed
        // hash whose text did not match.
        return 0;
    }
    /**
     * Returns the BR field name for an id, or null when the id falls outside the table.
     */
    String convertBrIdToString(int id) {
        // For example, id 1 gives "viewClick", while id 2 or -1 fails this range check and returns
        // null instead of throwing ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    /**
     * Holding the table in a nested class means the array is created only when convertBrIdToString
     * first touches InnerBrLookup.
     */
    private static class InnerBrLookup {
        // Indexed by BR id: 0 is _all, 1 is viewClick.
        static String[] sKeys = new String[]{
            "_all"
            ,"viewClick"};
    }
}
