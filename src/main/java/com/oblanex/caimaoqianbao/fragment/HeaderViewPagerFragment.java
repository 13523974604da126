/*
 * Abstract fragment base whose subclasses serve as HeaderScrollHelper scrollable containers.
 */
package com.oblanex.caimaoqianbao.fragment;

import com.lzy.widget.HeaderScrollHelper;

public abstract class HeaderViewPagerFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {
}
