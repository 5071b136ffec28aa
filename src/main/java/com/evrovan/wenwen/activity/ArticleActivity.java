package com.evrovan.wenwen.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.adapter.ArticlePagerAdapter;
import com.evrovan.wenwen.bean.Article;
import com.evrovan.wenwen.view.ShareDialog;

/**
 * One issue of the daily digest: its articles as pages of web views, opened at the article that
 * was tapped ("index"). Over-scrolling the first page closes the screen.
 */
public class ArticleActivity extends BaseActivity {

    Article article;
    private ViewPager viewPager;
    private ArticlePagerAdapter pagerAdapter;
    private TextView indicatorText;

    int currentPage = 0;
    /**
     * Counts of idle scroll callbacks at the last and the first page; see ArticlePageChangeListener.
     */
    int overscrollEnd = 0;
    int overscrollStart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        setActionBarTitle("问问日刊");

        article = (Article) getIntent().getSerializableExtra("article");
        currentPage = getIntent().getIntExtra("index", 0);

        indicatorText = (TextView) findViewById(R.id.tv_page_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (article != null && article.getItem() != null) {
            pagerAdapter = new ArticlePagerAdapter(this, article);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new ArticlePageChangeListener(this));
            viewPager.setCurrentItem(currentPage);
        }
        updatePageIndicator(currentPage);
    }

    /**
     * Shows "n/total" for the page at the given index.
     */
    final void updatePageIndicator(int position) {
        int total = (article != null && article.getItem() != null) ? article.getItem().size() : 0;
        indicatorText.setText(total == 0 ? "" : (position + 1) + "/" + total);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_sjzz, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sjzz_share:
                if (article != null && article.getItem() != null
                        && currentPage < article.getItem().size()) {
                    Article.Item page = article.getItem().get(currentPage);
                    // The third argument is the link that is shared and added to favourites.
                    new ShareDialog("问问日刊", page.getTitle(), page.getUri(), this, null).show();
                }
                return true;
            case R.id.action_refresh:
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                return true;
            case R.id.action_close:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
