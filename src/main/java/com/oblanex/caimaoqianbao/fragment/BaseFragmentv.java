/*
 * Has the same role as BaseFragment, but for the framework android.app.Fragment. It adds the slide
 * transition to activity starts, cancels the requests tagged with this fragment on destroy, and
 * fills the empty-state and error layouts. Its error mapping differs from BaseFragment: the
 * message is shown only when it is exactly "请求失败".
 */
package com.oblanex.caimaoqianbao.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.okhttp.OkHttpUtils;

public class BaseFragmentv extends Fragment {

    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
        // Started through the host activity so the slide transition follows the start; this needs
        // an attached fragment.
        getActivity().overridePendingTransition(R.anim.anmi_in_right_left, R.anim.anmi_out_right_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.anmi_in_right_left, R.anim.anmi_out_right_left);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment instance.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /* 数据为空时无内容 */

    public void noDataView(View view, String content) {

        // Same rule as BaseFragment: an empty message or "网络请求失败" falls back to the default
        // no-content text.
        if (content.length() > 0&&!content.equals("网络请求失败")) {

            TextView tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);

            tv_no_data.setText(content);

        } else {

            TextView tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);

            tv_no_data.setText("当前页面无内容");
        }
    }

    /* 请求超时显示页面 */
    public void errorViewset(View view, String content) {
        // 实例化无网络的视图，自定义样式
        // 请求错误时根据是否有错误提示文字来进行展示，默认为后台服务器报错
        if (content.length() > 0&&!content.equals("网络请求失败")) {

            // This branch is reached only with a non-empty message other than "网络请求失败". Any such
            // message except "请求失败", for example "服务器异常", is replaced by the fixed network text on
            // the plain error image.
            if(content.length() > 0&&!content.equals("请求失败")){
                view.findViewById(R.id.iv_error_view).setBackgroundResource(R.mipmap.error_view);
                TextView tv = (TextView) view.findViewById(R.id.tv_error_content);
                tv.setText("您的网络不给力，请刷新重试");
                view.findViewById(R.id.tv_bterror_view).setVisibility(View.VISIBLE);
            }else {
            // Only a message of exactly "请求失败" reaches this branch, which shows it as given with
            // the jusang image.
            view.findViewById(R.id.iv_error_view).setBackgroundResource(R.mipmap.error_view_jusang);
            TextView tv = (TextView) view.findViewById(R.id.tv_error_content);
            tv.setText(content);
            view.findViewById(R.id.tv_bterror_view).setVisibility(View.VISIBLE);
            }
        } else {
            // An empty message or "网络请求失败" uses the plain error image, hides tv_bterror_view and
            // leaves tv_error_content unchanged.
            view.findViewById(R.id.iv_error_view).setBackgroundResource(R.mipmap.error_view);
            view.findViewById(R.id.tv_bterror_view).setVisibility(View.GONE);
        }

    }

}
