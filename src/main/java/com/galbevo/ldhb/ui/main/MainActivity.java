package com.galbevo.ldhb.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galbevo.commonbusiness.session.AppCache;
import com.galbevo.ldhb.R;
import com.galbevo.ldhb.ui.login.LoginActivity;

import javax.inject.Inject;

import app.home.HiltBaseActivity;
import app.home.HomeFragment;
import app.home.MainActivityFieldInjector;
import app.home.UnreadPresenter;
import app.home.UnreadView;

/**
 * The agent's main screen. Opened with type=1 (session ended) it sends the user to login.
 */
@Route(path = "/app/main")
public class MainActivity extends HiltBaseActivity implements UnreadView {
    public AppCache tracker;
    public UnreadPresenter unreadPresenter;

    @Inject
    void injectMembers(AppCache tracker, UnreadPresenter unreadPresenter) {
        MainActivityFieldInjector.setTracker(this, tracker);
        MainActivityFieldInjector.setUnreadPresenter(this, unreadPresenter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ld_activity_main);
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flHome, new HomeFragment()).commit();
        }
        toLoginIfAsked(getIntent());
        if (!isFinishing()) {
            tracker.refreshMerchantInfo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        toLoginIfAsked(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        unreadPresenter.loadUnreadCount();
    }

    private void toLoginIfAsked(Intent intent) {
        if (intent.getIntExtra("type", 0) == 1) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void showUnreadCount(int count) {
        ((TextView) findViewById(R.id.tvUnread)).setText(String.valueOf(count));
    }
}
