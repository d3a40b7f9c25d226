/*
 * Handles the game service list reply for ServiceView. On success it inflates a header layout,
 * binds the news, guide and gift shortcuts into it, and points the view's gallery fields at that
 * header. It then installs a ServiceAdapter over the services and fills the keyword gallery. On
 * failure it shows the reload panel instead, and headerAdded limits adding the header to once per
 * view.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.talvodex.kefu.entity.ServiceList;
import com.cyberio.SdkUtils;
import com.google.gson.Gson;

class ServiceResponseHandler extends Handler {
	final ServiceView owner;

	ServiceResponseHandler(ServiceView serviceView) {
			owner=serviceView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				Gson gson = new Gson();
				ServiceList list = gson.fromJson(msg.obj.toString(),
						ServiceList.class);
				if (list.getState() == 1) {
					// galleryLayout and keywordContainer are taken from this layout before
					// addKeywords runs, because addKeywords appends into keywordContainer.
					View layout = owner.getActivity()
							.getLayoutInflater()
							.inflate(SdkUtils.getResourceId(
									"adapter_service_down", "layout",
									owner.getActivity().getPackageName(),
									owner.getActivity()), null);
					(owner).bindServiceData(layout,
							list.getData());
					(owner).galleryLayout = layout.findViewById(SdkUtils.getResourceId(
							"galleryLayout", "id", owner.getActivity()
									.getPackageName(),owner.getActivity()));
					(owner).keywordContainer = (LinearLayout) layout
							.findViewById(SdkUtils.getResourceId("gallery", "id",
									owner.getActivity().getPackageName(),owner.getActivity()));
					(owner).serviceBeans = list.getData().getService();
					ServiceAdapter adapter = new ServiceAdapter(
							(owner), owner.getActivity(), (owner).serviceBeans);
					(owner).serviceList.removeHeaderView(layout);
					// headerAdded limits addHeaderView to the first successful reply. The header
					// is also added before setAdapter, which older ListView versions require.
					if (!(owner).headerAdded) {
						(owner).headerAdded = true;
						(owner).serviceList.addHeaderView(layout, null,
								false);
					}
					(owner).serviceList.setAdapter(adapter);
					(owner).keywordList = list.getData()
							.getSystem_keywork_list();
					(owner).addKeywords((owner).keywordList);
					(owner).netLoadLayout.setVisibility(View.GONE);
					(owner).serviceList.setVisibility(View.VISIBLE);
					// With zero keywords or a null list the gallery is hidden; otherwise it is
					// shown.
					if ((owner).keywordList == null
							||(owner).keywordList.size() <= 0)
						(owner).galleryLayout.setVisibility(View.GONE);
					else
						(owner).galleryLayout.setVisibility(View.VISIBLE);
				} else {
					// Queued as what -1, so the case below applies the failure layout on a later
					// pass.
					sendEmptyMessage(-1);
				}
			} catch (Exception e) {
				owner.netLoadLayout.setVisibility(View.VISIBLE);
				owner.loadingLayout.setVisibility(View.GONE);
				owner.reloadLayout.setVisibility(View.VISIBLE);
				owner.serviceList.setVisibility(View.GONE);
				// galleryLayout stays null until the first successful reply assigns it.
				if (owner.galleryLayout != null)
					owner.galleryLayout.setVisibility(View.GONE);
			}
			break;
		case -1:
			owner.netLoadLayout.setVisibility(View.VISIBLE);
			owner.loadingLayout.setVisibility(View.GONE);
			owner.reloadLayout.setVisibility(View.VISIBLE);
			owner.serviceList.setVisibility(View.GONE);
			if (owner.galleryLayout != null)
				owner.galleryLayout.setVisibility(View.GONE);
			break;
		}
	}
}
