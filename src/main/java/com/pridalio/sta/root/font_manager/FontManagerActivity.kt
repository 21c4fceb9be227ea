/*
 * Hosts a font list screen with a searchable toolbar and a banner ad. onCreate applies the theme,
 * inflates the layout, sets up the toolbar and menu, then observes the view model's pages value. A
 * value of 3 attaches the list's layout manager and adapter, and 4 refreshes the attached adapter.
 * Font loading then starts on an IO coroutine in viewModelScope.
 */
package com.pridalio.sta.root.font_manager

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b9.FontListAdapter
import b9.FontManagerViewModel
import b9.SearchQueryListener
import b9.loadFonts
import com.google.android.material.appbar.MaterialToolbar
import com.pridalio.sta.R
import navigation.NavigationClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.AppGlobals
import ads.BannerAdHelper
import com.pridalio.sta.databinding.FontManagerBinding

internal class FontManagerActivity : AppCompatActivity() {
  val viewModel: FontManagerViewModel by viewModels()
  val bannerAdHelper: BannerAdHelper = BannerAdHelper()

/*bindings*/
  val binding: FontManagerBinding
    by lazy(LazyThreadSafetyMode.NONE) {
      // Unsynchronized lazy, since it is only read from the main thread.
      FontManagerBinding.inflate(layoutInflater)
      }

  /**
   * The menu item exists only after inflateMenu, so this must first be read after that call in
   * onCreate. Reading it earlier makes findItem return null and the cast fail.
   */
  val searchView: SearchView by lazy(LazyThreadSafetyMode.NONE) {
    binding.toolbar.menu.findItem(R.id.search)
      .actionView as SearchView
  }


  override fun onBackPressed() {
    // While the search view is open, back collapses it instead of leaving the screen.
    if (!searchView.isIconified) {
      searchView.onActionViewCollapsed()
    } else {
      super.onBackPressed()
    }
  }


  @SuppressLint("NotifyDataSetChanged")
  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate so that every view inflated afterwards uses the applied theme.
    AppGlobals.instance.applyTheme(this)
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    val toolbar: MaterialToolbar = binding.toolbar
    toolbar.setTitle(R.string.rootManager_fontManager)
    toolbar.navigationIcon = ResourcesCompat.getDrawable(
      toolbar.resources,
      AppGlobals.instance.navigationIconRes,
      theme)
    toolbar.setNavigationOnClickListener(
      NavigationClickListener(6, this))
    toolbar.inflateMenu(R.menu.font_manager)
    // This first read of searchView comes after inflateMenu, as its lazy lookup requires.
    searchView.setOnQueryTextListener(SearchQueryListener(this))
    val bannerContainer: LinearLayout =
      binding.banner.bannerContainer
    BannerAdHelper.load(this, bannerContainer)

    /*view model*/
    val progress = viewModel.pages
    progress.observe(this) {
      val ctx: FontManagerActivity = this
      val vm = ctx.viewModel
      // The view model clears initialized with each new value, so each value is acted on once
      // and a value redelivered to a recreated screen is not handled again.
      if (vm.initialized) return@observe
      when (it) {
        3 -> {
          val recyclerView = ctx.binding.list
          // The null check keeps a repeated 3 from replacing an adapter that is already attached.
          if (recyclerView.adapter == null) {
            recyclerView.layoutManager =
              LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
            recyclerView.adapter =
              FontListAdapter(ctx)
          }
        }
        4 -> {
          // If 4 arrives before any adapter is attached, this does nothing.
          ctx.binding.list.adapter?.notifyDataSetChanged()
        }
      }
      vm.initialized = true
    }

    // This runs on every onCreate, including recreation, and is cancelled only when the view model
    // is cleared.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      viewModel.loadFonts()
    }
  }


  companion object {
    const val INDEX_NONE = 0
  }
}
