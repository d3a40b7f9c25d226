/*
 * Switches the service tab from its list to the source panel. It then asks ServiceView to load
 * page 1 of one source's news.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvodex.kefu.entity.ServiceBean;

class ServiceNewsListListener implements OnClickListener {

    private final ServiceBean bean;

    final ServiceView fragment;

    ServiceNewsListListener(ServiceView fragment, ServiceBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // pageNumber, currentType and sourceId are all set before loadTab, which runs last and
        // works from them.
        fragment.pageNumber = 1;
        fragment.serviceList.setVisibility(View.GONE);
        fragment.webviewLayout.setVisibility(View.GONE);
        fragment.sourceLayout.setVisibility(View.VISIBLE);
        // Type 0 selects news. ServiceStrategyListListener sets 1 for the same panel.
        fragment.currentType = 0;
        fragment.sourceId = bean.getSource_id();
        fragment.loadTab();
    }
}
