/*
 * A Videos screen that turns on the favourite filter, lets Back leave, and shows its own menu in
 * place of the list's.
 */
package com.evvoto.childrentv;

import android.view.Menu;

/**
 * The list of favourite videos: those rated 5. Back leaves it.
 */
public class Favorites extends Videos {

    @Override
    protected boolean isFavorite() {
        return true;
    }

    @Override
    protected boolean lockBackButton() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorites, menu);
        return true;
    }
}
