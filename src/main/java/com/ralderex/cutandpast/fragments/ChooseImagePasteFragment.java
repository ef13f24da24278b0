/*
 * Shows a background-image picker in which a one-row horizontal category strip and a ViewPager2 of
 * image pages share position indexes: tapping a category selects the page with the same index, and
 * paging highlights the category with that index. Two tab labels switch the pager adapter between
 * online and offline mode and rebuild the strip from the matching category list. On view creation
 * the code reads the arguments, starts a banner ad, wires the tabs, builds the pager adapter and
 * then fills the strip. Picking an image logs analytics and requests an interstitial, and once it
 * shows or fails the code navigates to the paste screen with the image path and current category.
 */
package com.ralderex.cutandpast.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.Retrofit.ImageAPI;
import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.adapters.AdapterCategory2;
import com.ralderex.cutandpast.adapters.AdapterItemImage;
import com.ralderex.cutandpast.adapters.ViewPagerImageAdapter;
import com.ralderex.cutandpast.callback.OnChooseImageListener;
import com.ralderex.cutandpast.models.Category;
import com.ralderex.cutandpast.models.ImageFolder;
import com.ralderex.cutandpast.utils.BackPressed;
import com.ralderex.cutandpast.utils.Common;
import com.ralderex.cutandpast.utils.PhotorTool;
import com.ralderex.cutandpast.viewmodels.CateViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;
import com.volio.ads.AdCallback;
import com.volio.ads.AdsController;

import java.util.ArrayList;
import java.util.List;

public class ChooseImagePasteFragment extends BaseFragment {

    @BindView(R.id.tvTheme)
    TextView tvTheme;
    @BindView(R.id.tvYourImage)
    TextView tvYourImage;
    @BindView(R.id.recyclerviewCategory)
    RecyclerView recyclerviewCategory;
    /**
     * Reset to false in onViewCreated before the arguments are read, so a missing argument bundle
     * or a missing key leaves it false.
     */
    boolean isYourImageTab = false;
    @BindView(R.id.vp_image)
    ViewPager2 viewPager2;
    private String mPathImage;

    /**
     * A new instance is created on every category load, and it stays null until the first one, so
     * code that can run earlier checks for null.
     */
    AdapterCategory2 adapterCategoryImage;
    ViewPagerImageAdapter viewPagerImageAdapter;
    ArrayList<ImageFolder> folds;
    NavController navController;
    ImageAPI imageAPI;
    /**
     * Holds the name of the category on the selected page, updated in onPageSelected and sent as
     * "Cate_Check" when an image is picked; it stays empty until the first page selection.
     */
    private String currentText = "";
    CateViewModel cateViewModel;
    @BindView(R.id.adsView)
    FrameLayout adsView;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * When set, the back button pops the fragment manager's back stack instead of the navigation
     * host, and clickChooseImage hands the chosen path to it.
     */
    private OnChooseImageListener onChooseImageListener;

    public void setOnChooseImageListener(OnChooseImageListener onChooseImageListener) {
        this.onChooseImageListener = onChooseImageListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_choose_image_paste, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the same CateViewModel instance is shared with other
        // fragments of that activity.
        cateViewModel = ViewModelProviders.of(getActivity()).get(CateViewModel.class);
        // Any exception from setting the analytics screen name is swallowed so that it cannot stop
        // the rest of the view setup.
        try {
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "ChooseBGscreen2", null);
        } catch (Exception ignored) {

        }
        navController = Navigation.findNavController(view);
        // The back callback pops this fragment's fragment-manager back stack only when a manager
        // is present; exceptions are printed instead of thrown, and it always returns true.
        new BackPressed(requireActivity(), this, Navigation.findNavController(getView()), new BackPressed.OnBackCallback() {
            @Override
            public boolean clickBack() {

                try {
                    if (getFragmentManager() != null) {
                        logEvent("ChooseBG2_Backbtn_Clicked");
                        getFragmentManager().popBackStack();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        logEvent("Choosebg_Show");
        logEvent("ChooseBG2_show");
        isYourImageTab = false;
        if (getArguments() != null) {
            // Bundle.getBoolean returns false when the key is absent, which keeps the earlier
            // reset.
            isYourImageTab = getArguments().getBoolean("isYourImageTab");
            mPathImage = getArguments().getString("pathImage");

        }
        imageAPI = Common.getAPI(getActivity());
        LinearLayout adBanner = view.findViewById(com.ralderex.photo.cut.paste.background.editor.R.id.ad_banner);
        // Requests the "EditBanner" placement into the ad_banner layout, tied to the fragment
        // lifecycle; every callback is empty, so the ad outcome does not change the screen.
        AdsController.Companion.getInstance().loadAndShow("EditBanner", false, null, adBanner, adBanner, getLifecycle(), 7000L, new AdCallback() {
            @Override
            public void onAdShow(@NonNull String id, @NonNull String type) {
            }

            @Override
            public void onAdFailToLoad(@NonNull String id) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose(@NonNull String id) {

            }

            @Override
            public void onAdOff() {

            }
        });
        // Order matters: initViewPage creates viewPagerImageAdapter, and loadCategoryAPI
        // dereferences it immediately.
        event();
        initViewPage();
        loadCategoryAPI();
    }

    /**
     * Builds the pager adapter, whose item callback logs the page position with currentText and
     * then routes the path through chooseImage. The adapter is attached to the pager before it is
     * asked to load its offline categories.
     */
    private void initViewPage() {
        viewPagerImageAdapter = new ViewPagerImageAdapter(new AdapterItemImage.Listener() {
            @Override
            public void onClick(int item) {

            }

            @Override
            public void callback(String path, int position) {
                Bundle params = new Bundle();
                params.putString("Pic_Check", String.valueOf(position));
                params.putString("Cate_Check", currentText);
                MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                MainActivity.firebaseAnalytics.logEvent("BG_ContentSelect_Param",params);

                chooseImage(path);
            }


        });
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(viewPagerImageAdapter);
        viewPagerImageAdapter.loadCategoryOffline(getContext());

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step with the pager by scrolling to the same index and
                // marking it selected.
                currentText = viewPagerImageAdapter.getName(position);
                logEvent("BG_ContentSelect_Param","Cate_Check",viewPagerImageAdapter.getName(position));
                recyclerviewCategory.scrollToPosition(position);
                // The category adapter can still be null if a page is selected before any category
                // list has been built.
                if(adapterCategoryImage!=null)
                    adapterCategoryImage.setSelect(position);
                // The toast appears only when there is no network and the adapter reports mode 0.
                if(!PhotorTool.haveNetworkConnection(getContext())){
                    if(viewPagerImageAdapter!=null)
                    {
                        if(viewPagerImageAdapter.getMode()==0)
                        {
                            Toast.makeText(getContext(), getString(R.string.connect_to_load), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

    }

    /**
     * Builds the strip from the adapter's offline category list, creating a new AdapterCategory2
     * and layout manager on each call.
     */
    private void loadCategoryOffline() {
        recyclerviewCategory.setHasFixedSize(true);
        recyclerviewCategory.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        adapterCategoryImage = new AdapterCategory2(getActivity(), viewPagerImageAdapter.getListCateOffline());
        adapterCategoryImage.setListener((name, position) -> {
            // Tapping a category beyond the pager's page count does nothing; for example, with 10
            // categories and 8 pages, position 9 is ignored.
            if (position >= 0 && position < viewPagerImageAdapter.getItemCount()) {
                viewPager2.setCurrentItem(position, true);
            }
        });
        recyclerviewCategory.setAdapter(adapterCategoryImage);
    }

    /**
     * First shows whatever online list the adapter already holds. If that list has more than one
     * entry the method stops there; with 0 or 1 entries it fetches categories from the view model
     * when online, or reads the Hawk cache when offline.
     */
    private void loadCategoryAPI() {
        List<Category> listCate = viewPagerImageAdapter.getListCateOnline();
        loadCategory(listCate);
        if (listCate.size() > 1) {
            return;
        }

        // Fetch categories online and cache them; offline, fall back to the cached list.
        if (PhotorTool.haveNetworkConnection(getContext())) {
            List<Category> cate = new ArrayList<>();
            // Observing with the view lifecycle owner stops delivery once the view is destroyed.
            // Each category id is converted to a string, and the built list is cached under
            // "listcate" before it is pushed to the adapter and the strip is rebuilt.
            cateViewModel.getListCateTypo().observe(getViewLifecycleOwner(), categories -> {
                for (int i = 0; i < categories.size(); i++) {
                    cate.add(new Category(categories.get(i).getId().toString(), categories.get(i).getName()));
                }

                Log.i("nhiemvu9xxxxxxxx", "" + categories);
                Hawk.put("listcate", cate);
                viewPagerImageAdapter.setListCateOnline(cate);
                loadCategory(viewPagerImageAdapter.getListCateOnline());
            });
        } else {
            // With no network, the cached list is used, or an empty list if nothing has been
            // cached yet.
            List<Category> cate = Hawk.get("listcate", new ArrayList<>());
            viewPagerImageAdapter.setListCateOnline(cate);
            loadCategory(viewPagerImageAdapter.getListCateOnline());

        }
    }

    /**
     * A null list is ignored; otherwise a span of 1 with HORIZONTAL orientation gives a single
     * scrolling row, and a new adapter is created on each call.
     */
    private void loadCategory(List<Category> listCate) {
        if (listCate == null) return;
        recyclerviewCategory.setHasFixedSize(true);
        recyclerviewCategory.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        adapterCategoryImage = new AdapterCategory2(getActivity(), listCate);
        adapterCategoryImage.setListener(new AdapterCategory2.Listener() {
            @Override
            public void onClick(String name, int position) {
                if (position >= 0 && position < viewPagerImageAdapter.getItemCount()) {
                    viewPager2.setCurrentItem(position, true);
                }


            }
        });
        recyclerviewCategory.setAdapter(adapterCategoryImage);
    }

    /**
     * Returns early when canTouch() is false. Otherwise it shows an interstitial, and when the ad
     * is shown or fails it passes the path to the listener if one is set, or falls back to
     * chooseImage.
     */
    private void clickChooseImage(String path) {
        if (!canTouch()) return;

        AdsController.Companion.getInstance().show("Interstitial", "Interstitial", getString(R.string.loading) + "," + getString(R.string.this_action_may_contain_ads), null, null, getLifecycle(), 7000L, new AdCallback() {
            @Override
            public void onAdShow(@NonNull String id, @NonNull String type) {

                AdsController.Companion.getInstance().preload("Interstitial");
                if (onChooseImageListener != null) {
                    onChooseImageListener.onBackgroundChoosed(path);
                } else {
                    chooseImage(path);
                }
            }

            @Override
            public void onAdClose(@NonNull String id) {


            }

            @Override
            public void onAdFailToLoad(@NonNull String error) {
                // Preloads the next interstitial only when a network connection exists.
                if (haveNetworkConnection(getContext())) {
                    AdsController.Companion.getInstance().preload("Interstitial");
                }
                if (onChooseImageListener != null) {
                    onChooseImageListener.onBackgroundChoosed(path);
                } else {
                    chooseImage(path);
                }

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdOff() {
            }
        });


    }

    /**
     * Shows an interstitial and navigates in either outcome. When it shows, the next ad is
     * preloaded and navigation runs 200 ms later; when it fails, navigation runs at once and a
     * preload follows only with network. The close and click callbacks never navigate.
     */
    private void chooseImage(String path) {
        logEvent("ChooseBG_Inter_Request");
        AdsController.Companion.getInstance().show("Interstitial", "Interstitial", getString(R.string.loading) + "," + getString(R.string.this_action_may_contain_ads), null, null, getLifecycle(), 7000L, new AdCallback() {
            @Override
            public void onAdShow(@NonNull String id, @NonNull String type) {
                logEvent("ChooseBG_Inter_Show");
                AdsController.Companion.getInstance().preload("Interstitial");
                new Handler().postDelayed(() -> {
                    changeFragment(path);
                }, 200);

            }

            @Override
            public void onAdClose(@NonNull String id) {

            }

            @Override
            public void onAdFailToLoad(@NonNull String error) {
                changeFragment(path);
                if (haveNetworkConnection(getContext())) {
                    AdsController.Companion.getInstance().preload("Interstitial");
                }
            }

            @Override
            public void onAdClick() {
                logEvent("ChooseBG_Inter_Click");

            }

            @Override
            public void onAdOff() {
            }
        });


    }

    /**
     * Passes the path as "url" and the current page's category name as "category" to the paste
     * screen.
     */
    private void changeFragment(String uri) {
        Log.d("dsk1", "uri: " + uri);
        Bundle bundle = new Bundle();
        bundle.putString("url", uri);
        bundle.putString("category", viewPagerImageAdapter.getName(viewPager2.getCurrentItem()));
        // Only paths containing that host substring are logged. The last segment is taken with its
        // leading slash: for "…/a/b.jpg", substring(lastIndexOf("/")) yields "/b.jpg".
        if(uri.contains("bg-host.example"))
        {
            logEvent3("BG2_Online_Clicked",viewPagerImageAdapter.getName(viewPager2.getCurrentItem()),uri.substring(uri.lastIndexOf("/")));
        }
        try {
            // Navigates only while this fragment is the current destination, so a later call made
            // after navigation has happened does nothing. A null current destination throws, and
            // that exception is caught and printed.
            if (navController != null && navController.getCurrentDestination().getId() == R.id.chooseImagePasteFragment)
                navController.navigate(R.id.action_chooseImagePasteFragment_to_pasteFragment, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each tab repaints both labels, rebuilds the strip, sets the adapter mode and jumps to the
     * first page. The theme tab loads categories through loadCategoryAPI and selects online mode;
     * the storage tab loads the offline list and selects offline mode.
     */
    private void event() {
        tvTheme.setOnClickListener(v -> {
                tvTheme.setBackgroundResource(R.drawable.bg_choosebg_choose);
                tvYourImage.setBackgroundResource(R.drawable.bg_choosebg_nochoose);
                tvTheme.setTextColor(Color.WHITE);
                tvYourImage.setTextColor(Color.parseColor("#919191"));
                loadCategoryAPI();
                viewPagerImageAdapter.setMode(ViewPagerImageAdapter.MODE_ONLINE);
                viewPager2.setCurrentItem(0);
                logEvent("ChooseBG2_online_Clicked");

        });
        tvYourImage.setOnClickListener(v -> {
            logEvent("Choosebg_Yourimage_Clicked");
                tvYourImage.setBackgroundResource(R.drawable.bg_choosebg_choose);
                tvTheme.setBackgroundResource(R.drawable.bg_choosebg_nochoose);

                tvYourImage.setTextColor(Color.WHITE);
                tvTheme.setTextColor(Color.parseColor("#919191"));
                loadCategoryOffline();
                viewPagerImageAdapter.setMode(ViewPagerImageAdapter.MODE_OFFLINE);
                viewPager2.setCurrentItem(0);
                logEvent("ChooseBG2_Storage_Clicked");


        });
    }

    /**
     * Logs the resume and otherwise keeps the default behaviour.
     */
    @Override
    public void onResume() {
        Log.d("AppLog", "on resume");
        super.onResume();
    }

    /**
     * Bound to btn_back by the ButterKnife binding. With a listener set, it pops the fragment
     * manager's back stack; without one, it pops the activity's nav_host_fragment controller.
     */
    @OnClick(R.id.btn_back)
    void clickBack() {
        logEvent("ChooseImagePaste_BtnBack");
        if (onChooseImageListener != null) {
            try {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).popBackStack();
        }
    }

    @OnClick(R.id.btn_done)
    void clickDone() {

    }

}
