package com.cyberio;

import android.os.Handler;

//登录成功上报，服务器的返回不需要处理
class LoginSuccessResponseHandler extends Handler {
}
