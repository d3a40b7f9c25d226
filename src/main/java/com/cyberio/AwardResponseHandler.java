package com.cyberio;

import android.os.Handler;

//渠道10035登录上报，服务器的返回不需要处理
class AwardResponseHandler extends Handler {
}
