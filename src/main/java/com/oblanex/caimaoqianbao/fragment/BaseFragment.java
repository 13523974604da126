/*
 * Base class for support-library fragments. It starts activities through the host activity so that
 * a right-to-left slide transition follows each start, and it cancels the OkHttp requests tagged
 * with this fragment when the fragment is destroyed. It also fills the shared empty-state and
 * error layouts from a message string.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.okhttp.OkHttpUtils;

public class BaseFragment extends Fragment {

    @Override
    public void startActivity(Intent intent) {
        // The host activity starts the activity so overridePendingTransition can apply to that
        // start right afterwards. This needs the fragment to be attached, because getActivity() is
        // null otherwise.
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anmi_in_right_left, R.anim.anmi_out_right_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Because the host activity makes the request, the result is delivered to the activity's
        // onActivityResult.
        getActivity().startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.anmi_in_right_left, R.anim.anmi_out_right_left);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request that was tagged with this fragment instance.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /* 数据为空时无内容 */

    public void noDataView(View view, String content) {

        // A non-empty message other than the network-failure text is shown as given. An empty
        // message or that exact text gets the default no-content text, and a null content throws.
        if (content.length() > 0 && !content.equals("网络请求失败")) {

            TextView tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);

            tv_no_data.setText(content);

        } else {

            TextView tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);

            tv_no_data.setText("当前页面无内容");
        }
    }

    /* 请求超时显示页面 */
    public void errorViewset(View view, final String content) {
        // 实例化无网络的视图，自定义样式
        // 请求错误时根据是否有错误提示文字来进行展示，默认为后台服务器报错
        if (content.length() > 0 && !content.equals("网络请求失败")) {

            // A server-side message gets the jusang error image, the message text and a visible
            // tv_bterror_view.
            view.findViewById(R.id.iv_error_view).setBackgroundResource(R.mipmap.error_view_jusang);
            TextView tv = (TextView) view.findViewById(R.id.tv_error_content);
            tv.setText(content);
            view.findViewById(R.id.tv_bterror_view).setVisibility(View.VISIBLE);
        } else {
            // For an empty message or the network-failure text, this uses the plain error image
            // and hides tv_bterror_view; tv_error_content keeps whatever text it already had.
            view.findViewById(R.id.iv_error_view).setBackgroundResource(R.mipmap.error_view);
            view.findViewById(R.id.tv_bterror_view).setVisibility(View.GONE);
        }

    }

}
