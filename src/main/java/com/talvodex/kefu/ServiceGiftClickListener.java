/*
 * Handles a tap on a service entry's gift button. With a source id it switches the service view to
 * the source list at page 1 and loads that tab; without one it shows a notice.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvodex.kefu.entity.ServiceBean;
import com.cyberio.util.ToastUtil;

class ServiceGiftClickListener implements OnClickListener {

    final ServiceView fragment;

    private final ServiceBean bean;

    ServiceGiftClickListener(ServiceView fragment, ServiceBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.getSource_id() != null && !"".equals(bean.getSource_id())) {
            // Resetting to page 1 before loadTab makes the new source start from its first page
            // rather than the page left by earlier paging.
            fragment.pageNumber = 1;
            fragment.serviceList.setVisibility(View.GONE);
            fragment.webviewLayout.setVisibility(View.GONE);
            fragment.sourceLayout.setVisibility(View.VISIBLE);
            fragment.currentType = 3;
            fragment.sourceId = bean.getSource_id();
            fragment.loadTab();
        } else {
            ToastUtil.show(fragment.getActivity(), "暂无礼包");
        }
    }
}
