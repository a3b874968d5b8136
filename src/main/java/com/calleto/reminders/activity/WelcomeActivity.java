/*
 * Shows a three-page introduction pager and leads to the login screen. onCreate inflates the three
 * guide layouts into a list and hooks up the login button and page-change listeners. It then hands
 * the list to a WelcomePagerAdapter set on the ViewPager. goToLogin starts LoginActivity and
 * closes this screen.
 */
package com.calleto.reminders.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.WelcomePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {

    private View guidePage1, guidePage2, guidePage3;
    private WelcomePagerAdapter pagerAdapter;
    ViewPager viewPager;
    private Button loginButton;
    private List<View> guidePages;
    Boolean guideShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // initViews must run first, because initPager reads the guidePages list that initViews
        // builds.
        initViews();
        initPager();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        loginButton = (Button) findViewById(R.id.button_login);

        // getLayoutInflater().from(this) calls the static LayoutInflater.from, so the inflater
        // comes from this activity's context.
        LayoutInflater inflater = getLayoutInflater().from(this);
        guidePage1 = inflater.inflate(R.layout.guide_page_1, null);
        guidePage2 = inflater.inflate(R.layout.guide_page_2, null);
        guidePage3 = inflater.inflate(R.layout.guide_page_3, null);
        // The list order is the page order: page 1, then 2, then 3.
        guidePages = new ArrayList<View>();
        guidePages.add(guidePage1);
        guidePages.add(guidePage2);
        guidePages.add(guidePage3);

        // Both listeners get this activity, so they can reach viewPager and goToLogin.
        loginButton.setOnClickListener(new WelcomeClickListener(this));
        viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
    }

    private void initPager() {
        pagerAdapter = new WelcomePagerAdapter(guidePages);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * finish() after startActivity removes the welcome screen from the back stack, so pressing
     * back on the login screen does not return here.
     */
    final void goToLogin() {
        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

}
