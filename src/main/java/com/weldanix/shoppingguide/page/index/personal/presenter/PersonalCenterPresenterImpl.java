/*
 * Drives the personal page from the login state and three back-end reads. init makes the name text
 * open the login page only while logged out. refreshUserInfo switches the member-only sections
 * and, when logged in, fills the profile and sign widgets from user/info and sign/state.
 * refreshConfig fills the banner and three tool grids from personal/config through showGrid. These
 * requests are not kept anywhere for disposal, and only the user-info answer is applied
 * conditionally, while the host fragment is added.
 */
package com.weldanix.shoppingguide.page.index.personal.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldanix.shoppingguide.page.index.personal.PersonalCenterView;
import com.weldanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.weldanix.shoppingguide.ui.widget.MyGridView;
import com.weldanix.shoppingguide.util.common.LoginChecker;
import com.weldanix.shoppingguide.util.net.ApiClient;
import com.dtk.lib_view.imageview.DraweeImageLoader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterPresenterImpl implements PersonalCenterPresenter {
    private final PersonalCenterView view;

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getLoginRegisterText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so once the user is logged in the same text shows the
                // user's name and a click on it does nothing.
                if (!LoginChecker.isLogin(view.getHostActivity())) {
                    view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
                }
            }
        });
    }

    @Override
    public void refreshUserInfo() {
        boolean login = LoginChecker.isLogin(view.getHostActivity());
        // Every member-only section follows the login state, so logging out hides all nine before
        // any request is made.
        for (View part : new View[]{view.getSignBaseLayout(), view.getPointInfoLayout(), view.getPointRulesLayout(),
                view.getPointWithdrawLayout(), view.getPointStoreLayout(), view.getGoodsStatusLayout(),
                view.getMyOrderLayout(), view.getCollectLayout(), view.getFootprintLayout()}) {
            part.setVisibility(login ? View.VISIBLE : View.GONE);
        }
        // Logged out: the logo is cleared, the text goes back to the login prompt and no request
        // is sent.
        if (!login) {
            view.getUserLogoView().setImageDrawable(null);
            view.getLoginRegisterText().setText(R.string.personal_login_register);
            return;
        }
        // One encoded user query shared by both requests.
        String user = "?user=" + ApiClient.encode(LoginChecker.getUserId(view.getHostActivity()));
        ApiClient.<JsonObject>get(view.getHostActivity(), "user/info" + user, JsonObject.class).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject info) {
                // An answer that arrives after the fragment has left its activity is dropped.
                if (view.getHostFragment().isAdded()) {
                    DraweeImageLoader.loadImage(info.get("logo").getAsString(), view.getUserLogoView());
                    view.getLoginRegisterText().setText(info.get("name").getAsString());
                    view.getPointNumText().setText(info.get("points").getAsString());
                    // The estimates are shown as the currency sign followed by the string from the
                    // answer, for example "12.50" becomes ¥12.50.
                    view.getEstimateThisMonthText().setText("¥" + info.get("estimate_this_month").getAsString());
                    view.getEstimateLastMonthText().setText("¥" + info.get("estimate_last_month").getAsString());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
            }
        });
        // The two requests run independently, so the profile and the sign state can fill in either
        // order.
        ApiClient.<JsonObject>get(view.getHostActivity(), "sign/state" + user, JsonObject.class).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject state) {
                boolean signed = state.get("signed").getAsBoolean();
                // Both remind texts are set every time; only the visibility of the two layouts
                // depends on "signed".
                view.getSignInLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
                view.getSignRemindText().setText(R.string.sign_signed);
                view.getNotSignRemindLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
                view.getNotSignRemindText().setText(R.string.sign_not_signed);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
            }
        });
    }

    @Override
    public void refreshConfig() {
        ApiClient.<JsonObject>get(view.getHostActivity(), "personal/config", JsonObject.class).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject config) {
                // A missing "pic" becomes empty, and that hides the banner section.
                String pic = config.has("pic") ? config.get("pic").getAsString() : "";
                view.getConfigActBase().setVisibility(pic.isEmpty() ? View.GONE : View.VISIBLE);
                DraweeImageLoader.loadImage(pic, view.getConfigActImage());
                // Each of the three arrays is expected in the answer, because showGrid iterates it
                // directly.
                showGrid(config.getAsJsonArray("tk_tools"), view.getTkToolsBase(), view.getTkToolsGrid());
                showGrid(config.getAsJsonArray("activities"), view.getActivityBase(), view.getActivityGrid());
                showGrid(config.getAsJsonArray("tools"), view.getToolsBase(), view.getToolsGrid());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
            }
        });
    }

    /**
     * Copies the array's objects into a list, hides the section when there are none, and sets an
     * adapter whose cells show each item's "name" and "pic". For example, two items give a visible
     * section with two cells, and zero items give a hidden section.
     */
    private void showGrid(JsonArray items, LinearLayout base, MyGridView grid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : items) {
            list.add(item.getAsJsonObject());
        }
        base.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        grid.setAdapter(new ArrayAdapter<JsonObject>(view.getHostActivity(), R.layout.item_personal_grid, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Context context = parent.getContext();
                // Reuses the recycled cell when one is given, otherwise inflates a new one; both
                // come from the same layout, so the lookups below work for either.
                View item = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_personal_grid, parent, false);
                ((TextView) item.findViewById(R.id.tv_personal_grid_name)).setText(getItem(position).get("name").getAsString());
                DraweeImageLoader.loadImage(getItem(position).get("pic").getAsString(), (ImageView) item.findViewById(R.id.img_personal_grid_pic));
                return item;
            }
        });
    }
}
