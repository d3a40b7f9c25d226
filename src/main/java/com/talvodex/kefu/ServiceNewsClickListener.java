/*
 * Opens one news entry in the service tab's article panel. When the entry has no id, it shows a
 * toast instead and leaves the views as they are.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvodex.kefu.entity.ServiceBean;
import com.cyberio.util.ToastUtil;

class ServiceNewsClickListener implements OnClickListener {

    private final ServiceBean bean;

    final ServiceView fragment;

    ServiceNewsClickListener(ServiceView fragment, ServiceBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Only an entry with a non-null, non-empty id opens. The check runs before add_time is
        // parsed, so an empty entry never reaches Long.parseLong.
        if (bean.getId() != null && !"".equals(bean.getId())) {
            fragment.openedFromSourceList = false;
            fragment.serviceList.setVisibility(View.GONE);
            fragment.galleryLayout.setVisibility(View.GONE);
            fragment.webviewLayout.setVisibility(View.VISIBLE);
            // Seconds to milliseconds: the stored value times 1000.
            fragment.webviewTime.setText(fragment.dateFormat.format(Long.parseLong(bean.getAdd_time()) * 1000));
            fragment.webviewTitle.setText(bean.getTitle());
            fragment.webView.loadUrl(bean.getUrl());
        } else {
            ToastUtil.show(fragment.getActivity(), "暂无新闻");
        }
    }
}
