package com.cyberio;

import android.content.Context;
import android.widget.Toast;

import com.fgwan.pay.alipay.MobileSecurePayHelper;
import com.cyberio.net.HttpHelper;

	public class PayWebDialog$JsObj{
        Context con;
        final PayWebDialog owner;
		
		public PayWebDialog$JsObj(PayWebDialog owner, Context con){
			 this.owner = owner;
			 this.con = con;
		}

		public PayWebDialog$JsObj(PayWebDialog owner, Context con, boolean flag){
			 this.owner = owner;
			 this.con = con;
		}

		/**
		 * A null or empty change_id means the pay type is unsupported: show a short toast and send
		 * nothing.
		 */
		public void enUpomp(String change_id){
			if(change_id==null || "".equals(change_id)){
				Toast.makeText(owner.context, "暂不支持该支付类型，请选择其他支付方式."+"", 0).show();
				return;
			}
			HttpHelper.get("http://app.gamesdk.example:9000/pay/upomp_wap_commit.php?change_id="+change_id, null, new UpompPayHandler(this));
		}

		public void enAli(String change_id){
			// The pay dialog closes first, so it stays closed even when a check below returns
			// early.
			owner.close();
			MobileSecurePayHelper mobileSecurePayHelper = new MobileSecurePayHelper(owner.context);
			// If the mobile secure-pay component is missing, the method returns with no message.
			boolean isMobile_spExist = mobileSecurePayHelper.detectMobile_sp();
	        if(!isMobile_spExist){
	        	return;
	        }
			if(change_id==null || "".equals(change_id)){
				Toast.makeText(owner.context, "暂不支持该支付类型，请选择其他支付方式."+"", 0).show();
				return;
			}
			 HttpHelper.get("http://app.gamesdk.example:9000/pay/alipay_to_client_new.php?change_id="+change_id, null, new AlipayHandler(this));	        
		}


	}
