package com.cyberio;

import android.os.Handler;

//安装上报，服务器的返回不需要处理
class InstallResponseHandler extends Handler {
}
