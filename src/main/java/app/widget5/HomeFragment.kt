/*
 * Hosts the widget gallery screen: a TabLayout of 13 widget categories above a ViewPager, with a
 * loading view shown while the widget config is fetched. onCreateView starts a remote fetch with a
 * WidgetLoadCallback, schedules a delayed FragmentTaskRunnable, and registers a DispatchReceiver
 * for the "finish" action. Fetched nodes reach applyWidgets, which filters them into the
 * companion's shared widgets list and then either posts a refresh task or installs a pager
 * adapter. The tab icon map and the widget list live in the companion, so every HomeFragment
 * instance reads and writes the same data.
 */
package app.widget5

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.dispatch3.EditWidgetConfig
import app.notify.MainPagerAdapter
import app.widget.DispatchReceiver
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.welrovan.DialogViewInflater
import com.lib.request.NodeBean
import com.lib.request.Request
import com.t.launcher.cool.R
import com.dalnorio.lib.base.bean.WidgetCfgBean

class HomeFragment : Fragment() {

    /**
     * Kept so the receiver can be unregistered when the view is rebuilt or the fragment is
     * destroyed.
     */
    var finishReceiver: DispatchReceiver? = null
    /**
     * These lateinit views are assigned in onCreateView; applyWidgets reads loadingView and
     * viewPager, so calling it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var loadingView: View

    companion object {
        /**
         * Maps a tab title to its icon drawable; onCreateView looks up each of the first 13 titles
         * here with !!, so each one needs a key.
         */
        val tabIcons = HashMap<String, Int>()
        @JvmField
        val widgets = ArrayList<WidgetCfgBean>()

        init {
            val TAB_TITLES = EditWidgetConfig.TYPE_NAMES
            DialogViewInflater.putTabEntries(R.mipmap.ic_recommend, tabIcons, TAB_TITLES[0], R.mipmap.ic_widgetset, "WidgetSet")
            DialogViewInflater.putTabEntries(R.mipmap.ic_4x1, tabIcons, TAB_TITLES[2], R.mipmap.ic_time, "Clock")
            DialogViewInflater.putTabEntries(R.mipmap.ic_date, tabIcons, "Calendar", R.mipmap.ic_count_down, "Countdown")
            DialogViewInflater.putTabEntries(R.mipmap.ic_weather, tabIcons, "Weather", R.mipmap.ic_game, "Game")
            DialogViewInflater.putTabEntries(R.mipmap.ic_frame, tabIcons, "Frame", R.mipmap.ic_battery, "Battery")
            DialogViewInflater.putTabEntries(R.mipmap.ic_xpanel, tabIcons, "X-Panel", R.mipmap.ic_island, "Island")
            tabIcons["Quote"] = R.mipmap.ic_quote
        }

        @JvmStatic
        fun applyWidgets(fragment: HomeFragment, nodes: ArrayList<NodeBean<*>>) {
            val beans = ArrayList<WidgetCfgBean>()

            for (nodeBean in nodes) {
                // Each node's resources must already be a WidgetCfgBean; that bean is updated in
                // place with the node's name and preview.
                val bean = nodeBean.resources as WidgetCfgBean
                bean.name = nodeBean.name
                bean.preview = nodeBean.preview
                // Beans with a version below 1 are dropped from the result.
                if (bean.version >= 1) { beans.add(bean) }
            }

            // The loading view is hidden even when the fragment no longer has an activity, in
            // which case the shared list is left untouched.
            fragment.loadingView.visibility = View.GONE
            val activity = fragment.activity
            if (activity != null) {
                // Only a change in content replaces the shared list; an equal result keeps the
                // old entries.
                if (beans != widgets) {
                    widgets.clear()
                    widgets.addAll(beans)
                    activity.runOnUiThread(FragmentTaskRunnable(fragment, 1))
                } else {
                    // With unchanged content, a MainPagerAdapter is created only when the pager
                    // has none, so repeated equal results keep the existing adapter.
                    if (fragment.viewPager.adapter == null) {
                        val adapter = MainPagerAdapter(fragment.childFragmentManager, 1)
                        fragment.viewPager.adapter = adapter
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_home, container, false)
        tabLayout = root.findViewById(R.id.tab_ll)!!
        viewPager = root.findViewById(R.id.view_pager)!!
        loadingView = root.findViewById(R.id.loading)!!

        val context = requireContext()
        // The anonymous TypeToken subclass keeps WidgetCfgBean as the generic type at runtime, so
        // Gson can read it.
        Request.fetchData(context, "https://cdn.example/widget-res/", "widget_cfg", "a", WidgetLoadCallback(this), object : TypeToken<WidgetCfgBean>() {}.type)
        // Runs on the main thread after 6000 ms, whether or not the fetch has answered by then.
        loadingView.postDelayed(FragmentTaskRunnable(this, 0), 6000L)

        // If the view is recreated on the same fragment, the earlier receiver is unregistered
        // first, and any failure there is ignored.
        finishReceiver?.let { old ->
            activity?.let {
                try { it.unregisterReceiver(old) }
                catch (e: Exception) {}
            }
        }
        finishReceiver = DispatchReceiver(this, 19)
        activity?.let {
            // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app.
            ContextCompat.registerReceiver(it, finishReceiver, IntentFilter("finish"), ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        val tabTitles = EditWidgetConfig.TYPE_NAMES
        // TYPE_NAMES must hold at least 13 entries, or indexing throws; the view is inflated
        // without a root and then becomes the tab's custom view.
        for (i in 0 until 13) {
            val view = LayoutInflater.from(context).inflate(R.layout.tab_view, null)
            val tvTab: TextView = view.findViewById(R.id.tv_tab)
            val ivTab: ImageView = view.findViewById(R.id.iv_tab)
            tvTab.text = tabTitles[i]
            val resId = tabIcons[tabTitles[i]]!!
            ivTab.setImageResource(resId)
            tabLayout.addTab(tabLayout.newTab().setCustomView(view))
        }
        tabLayout.addOnTabSelectedListener(TabSelectedListener(this))

        MainPagerAdapter(childFragmentManager, 1)
        viewPager.addOnPageChangeListener(ViewPagerSyncListener(this))

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            // unregisterReceiver throws when the receiver was never registered, for example when
            // no activity was attached during onCreateView; the catch absorbs that.
            try { it.unregisterReceiver(finishReceiver) }
            catch (e: Exception) {}
        }
    }
}
