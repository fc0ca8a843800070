/*
 * Supplies the pages of a ViewPager: one NandroidFragment per title string, with the same string
 * shown as that page's title. The titles array sets both the number of pages and their order.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class NandroidPagerAdapter extends FragmentPagerAdapter
{
   private String[]           titles;
   final NandroidActivity     activity;

   public NandroidPagerAdapter(NandroidActivity activity, 
         FragmentManager manager, String[] titles)
   {
      super(manager);
      this.activity = activity;
      this.titles = titles;
   }

   @Override
   public Fragment getItem(int pos)
   {
      // FragmentPagerAdapter keeps the fragments it creates in its FragmentManager and calls this
      // again only when a page's fragment is absent.
      return NandroidFragment.newInstance(titles[pos]);
   }

   @Override
   public int getCount()
   {
      return titles.length;
   }


   @Override
   public CharSequence getPageTitle(int position)
   {
      return titles[position];
   }
}
