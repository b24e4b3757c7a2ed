/*
 * Builds the home screen fragment: a pull-to-refresh scroll view holding a fixed grid of eight
 * shortcut icons, a list of lessons and an auto-scrolling banner pager of notices. Each view
 * creation and each refresh fetches one JSON document over HTTP and parses it with Gson into
 * indexData. That data fills the lesson list and rebuilds the banner's image views and dots. A
 * single-thread scheduler advances the shared currentItem every few seconds, and a Handler moves
 * the pager to it; manual swipes write the same field. ImageThread is a separate Runnable that
 * downloads one image, saves it as PNG and reports through mHandler.
 */
package com.galbezo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galbezo.R;
import com.galbezo.activity.CourseCenterActivity;
import com.galbezo.activity.FragmentMainActivity;
import com.galbezo.activity.MyErWeiQcodeActivity;
import com.galbezo.activity.NoticeDetailActivity;
import com.galbezo.activity.QuestionnaireActivity;
import com.galbezo.activity.StudyMaterialsActivity;
import com.galbezo.adapter.IndexAdapter;
import com.galbezo.bean.IndexMainRetData;
import com.galbezo.bean.IndexNoticeListData;
import com.galbezo.util.MyApplication;
import com.galbezo.util.ProgressDialogUtils;
import com.galbezo.view.MyGridLayout;
import com.galbezo.view.MyListView;
import com.galbezo.view.PullToRefreshBase;
import com.galbezo.view.PullToRefreshScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;

/**
 * 首页frgment
 */
public class IndexFragment extends Fragment {

	/**
	 * The pull-to-refresh wrapper owns this inner scroll view; the content layout is added to it
	 * in onCreateView.
	 */
	ScrollView mScrollView;
	PullToRefreshScrollView mPullRefreshScrollView;

	private ViewPager adViewPager;
	/**
	 * The dots made visible for the current notice list, rebuilt by addDynamicView.
	 */
	private List<View> dotList;
	/**
	 * The five fixed dot views from the layout, in page order; pages with index five or more have
	 * no dot.
	 */
	private List<View> dots;
	private View dot0;
	private View dot1;
	private View dot2;
	private View dot3;
	private View dot4;
	private TextView tv_title;
	IndexMainRetData indexData;

	MyListView indexlessonListView;
	MyGridLayout grid;

	/**
	 * Holds one ImageView per notice, indexed like indexData's notice list. The pager adapter and
	 * ScrollTask both read it, and ScrollTask treats an empty list as not loaded yet.
	 */
	private List<ImageView> imageViews;
	/**
	 * Shared by addDynamicView and the pager adapter: memory and disc caching, decoded as RGB_565
	 * at two bytes per pixel.
	 */
	private DisplayImageOptions options;
	private ImageLoader mImageLoader;
	/**
	 * Read once in onCreateView; ImageThread compares it with MEDIA_MOUNTED to choose between
	 * internal files and the external cache folder.
	 */
	private String sdStatus;
	/**
	 * Codes ImageThread posts to mHandler after a download succeeds (carrying the bitmap) or
	 * throws.
	 */
	private static final int MSG_SUCCESS = 1000;
	private static final int MSG_FAILURE = 1001;
	private Handler mHandler;
	/**
	 * Icons for the shortcut grid; an icon's index is the position the grid's click listener
	 * switches on, so reordering this array changes which screen each icon opens.
	 */
	int[] srcs = { R.drawable.zx, R.drawable.tskc, R.drawable.zb,
			R.drawable.ks, R.drawable.kczx, R.drawable.zlzx, R.drawable.dcwj,
			R.drawable.ewm };

	int screenHeigh;
	int width = 0;

	/**
	 * The scroll view, list, grid and dot views must exist before requestIndexMainData runs,
	 * because its callback writes into them. startAd can start at once, since ScrollTask skips
	 * while imageViews is empty.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_main, container, false);

		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.scrollview);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		// 设置刷新的监听器
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The request is asynchronous, so onRefreshComplete hides the pull
						// indicator right away while the progress dialog covers the load and the
						// callback updates the views later.
						requestIndexMainData();
						mPullRefreshScrollView.onRefreshComplete();

					}
				});

		// Inflated without a parent, so its layout params come from addView on the scroll view
		// below.
		View displayview = inflater.inflate(R.layout.activity_main1, null);

		mScrollView.addView(displayview);

		mScrollView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		indexlessonListView = (MyListView) displayview
				.findViewById(R.id.listView);
		indexlessonListView.setVisibility(View.VISIBLE);
		grid = (MyGridLayout) displayview.findViewById(R.id.list);

		sdStatus = Environment.getExternalStorageState();
		String path = Environment.getExternalStorageDirectory().getPath();
		// Folder where ImageThread saves banner images when external storage is mounted.
		File cache = new File(path + "/nmdl/adimg/");
		if (!cache.exists()) {
			cache.mkdirs();
			cache.mkdir();
		}

		// 初始化ImageLoader
		mImageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		imageViews = new ArrayList<ImageView>();

		// 创建一个存放小圆点的集合
		dots = new ArrayList<View>();

		dotList = new ArrayList<View>();

		// 加载Viewpager
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		adViewPager = (ViewPager) view.findViewById(R.id.vp);
		dot0 = view.findViewById(R.id.v_dot0);
		dot1 = view.findViewById(R.id.v_dot1);
		dot2 = view.findViewById(R.id.v_dot2);
		dot3 = view.findViewById(R.id.v_dot3);
		dot4 = view.findViewById(R.id.v_dot4);

		// 把小圆点都放到集合里
		dots.add(dot0);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);

		requestIndexMainData();
		startAd();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeigh = dm.heightPixels;
		width = dm.widthPixels;

		// The grid asks this adapter for srcs.length cells and builds each by inflating
		// actions_item with the icon at that index.
		grid.setGridAdapter(new MyGridLayout.GridAdatper() {
			@Override
			public int getCount() {
				return srcs.length;
			}

			@Override
			public View getView(int i) {
				View convertView = getActivity().getLayoutInflater().inflate(
						R.layout.actions_item, null);
				ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
				iv.setImageResource(srcs[i]);
				return convertView;
			}
		});

		grid.setOnItemClickListener(new MyGridLayout.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// Positions 0 to 3 open FragmentMainActivity with a different "flag" extra (10,
				// 12, 11, 20) and also finish the host activity. Positions 4 to 7 open another
				// activity on top and keep the host.
				if (position == 0) {
					Intent intent = new Intent(getActivity(),
							FragmentMainActivity.class);

					Bundle bundle = new Bundle();
					bundle.putString("flag", "10");
					intent.putExtras(bundle);

					IndexFragment.this.startActivity(intent);
					IndexFragment.this.getActivity().finish();
				} else if (position == 1) {
					Intent intent = new Intent(getActivity(),
							FragmentMainActivity.class);

					Bundle bundle = new Bundle();
					bundle.putString("flag", "12");
					intent.putExtras(bundle);

					IndexFragment.this.startActivity(intent);
					IndexFragment.this.getActivity().finish();
				} else if (position == 2) {
					Intent intent = new Intent(getActivity(),
							FragmentMainActivity.class);

					Bundle bundle = new Bundle();
					bundle.putString("flag", "11");
					intent.putExtras(bundle);

					IndexFragment.this.startActivity(intent);
					IndexFragment.this.getActivity().finish();
				} else if (position == 3) {
					Intent intent = new Intent(getActivity(),
							FragmentMainActivity.class);

					Bundle bundle = new Bundle();
					bundle.putString("flag", "20");
					intent.putExtras(bundle);

					IndexFragment.this.startActivity(intent);
					IndexFragment.this.getActivity().finish();
				} else if (position == 4) {
					Intent intent = new Intent(getActivity(),
							CourseCenterActivity.class);

					IndexFragment.this.startActivity(intent);
				} else if (position == 5) {
					Intent intent = new Intent(getActivity(),
							StudyMaterialsActivity.class);

					IndexFragment.this.startActivity(intent);
				} else if (position == 6) {
					Intent intent = new Intent(getActivity(),
							QuestionnaireActivity.class);

					IndexFragment.this.startActivity(intent);
				} else if (position == 7) {
					Intent intent = new Intent(getActivity(),
							MyErWeiQcodeActivity.class);

					IndexFragment.this.startActivity(intent);
				}
			}
		});

		return view;
	}

	/**
	 * Shows a progress dialog, issues a GET through KJHttp and dismisses the dialog in either
	 * callback. On success the parsed response replaces indexData. Each section is refreshed only
	 * if its list is non-null, so a missing list leaves the previous adapter on screen. On failure
	 * indexData and the views keep their last values.
	 */
	public void requestIndexMainData() {
		final ProgressDialog progressDialog = ProgressDialogUtils
				.getProgressDialog(this.getActivity(),
						this.getResources().getString(R.string.load_data));
		progressDialog.show();

		HttpConfig config = new HttpConfig();

		KJHttp kjh = new KJHttp(config);

		// Clearing the cache before the GET keeps a refresh from being answered with a stored
		// response.
		kjh.cleanCache();
		kjh.get("http://203.0.113.10/app/index.do?method=doFindIndexInfo",
				new HttpCallBack() {
					public void onSuccess(String t) {
						super.onSuccess(t);
						progressDialog.dismiss();
						Gson gson = new Gson();
						indexData = new IndexMainRetData();
						// Replaces the empty object made on the previous line; lists absent from
						// the JSON stay null and are skipped below.
						indexData = gson.fromJson(t, IndexMainRetData.class);

						if (indexData.getIndexLessonList() != null) {
							indexlessonListView.setAdapter(new IndexAdapter(
									IndexFragment.this.getActivity(), indexData
											.getIndexLessonList()));
							// The list sits inside a scroll view, so its height is fixed to the
							// full height of all rows instead of letting it scroll by itself.
							setListViewHeightBasedOnChildren(indexlessonListView);
						}

						if (indexData.getIndexNoticeList() != null) {

							// 添加各个布局上的动态小点
							addDynamicView();
							// addDynamicView must run first: instantiateItem takes the ImageView
							// at the same index from imageViews, so both must come from the same
							// notice list.
							adViewPager.setAdapter(new MyAdapter(indexData
									.getIndexNoticeList()));

							adViewPager
									.setOnPageChangeListener(new MyPageChangeListener());

						}

					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						progressDialog.dismiss();
						super.onFailure(errorNo, strMsg);
					}
				});
	}

	/**
	 * Sums the measured height of every row plus the dividers between them and sets that as the
	 * list's fixed height. For example, three rows of 120 px with a 2 px divider give 360 + 2 × 2
	 * = 364 px. The list's layout params must be MarginLayoutParams, since they are cast to clear
	 * the margins.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Rows inflated without a parent may lack layout params, so ViewGroup rows get
			// wrap-content params before being measured.
			if (listItem instanceof ViewGroup) {
				listItem.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}

			// A spec of zero on both axes is UNSPECIFIED, so each row reports its natural size
			// rather than one constrained to the list's width.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);

		listView.setLayoutParams(params);

	}

	/**
	 * 要周期性执行的任务
	 */
	private class ScrollTask implements Runnable {

		/**
		 * Runs on the scheduler thread and advances currentItem with wraparound; with 4 images it
		 * goes 2, 3, 0. It hands the page change to handler because views may only be changed on
		 * the main thread.
		 */
		public void run() {
			synchronized (adViewPager) {
				// 广告图片尚未加载时跳过本次滚动
				if (imageViews.size() == 0) {
					return;
				}
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
	 * ignores the message contents and only shows currentItem.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adViewPager.setCurrentItem(currentItem);
		}

	};

	/**
	 * Keeps the title and dots in step with the page shown, whether the user swiped or ScrollTask
	 * moved it.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int oldPosition = 0;

		public void onPageSelected(int position) {
			// Writing the swiped position back makes the next automatic step continue from the
			// page the user chose.
			currentItem = position;
			IndexNoticeListData adDomain = indexData.getIndexNoticeList().get(
					position);
			tv_title.setText(adDomain.getTitle());
			// Only the previously focused dot is reset, so at most one dot is highlighted at a
			// time. Pages past the fifth have no dot.
			if (oldPosition < dots.size()) {
				dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			}
			if (position < dots.size()) {
				dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			}
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	};

	/**
	 * Pages are the prebuilt ImageViews rather than views created here, so each notice index must
	 * already have an entry in imageViews.
	 */
	private class MyAdapter extends PagerAdapter {

		ArrayList<IndexNoticeListData> indexNoticeList;

		public MyAdapter(ArrayList<IndexNoticeListData> mList) {
			this.indexNoticeList = mList;
		}

		public int getCount() {
			return indexNoticeList.size();
		}

		/**
		 * instantiateItem returns the view itself as the page key, so an identity check is the
		 * match.
		 */
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView iv = imageViews.get(position);
			container.addView(iv);

			final IndexNoticeListData adDomain = indexNoticeList.get(position);
			// Loads the notice image again into the reused view; with memory caching on, a repeat
			// load can be served from the cache.
			mImageLoader.displayImage(adDomain.getNoticeTitleImg(), iv,
					options);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The notice is looked up by the captured position at click time, and its id
					// is passed to NoticeDetailActivity under "noticeid".
					String noticeid = indexNoticeList.get(position).getId();

					Intent intent = new Intent(getActivity(),
							NoticeDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("noticeid", noticeid);
					intent.putExtras(bundle);

					IndexFragment.this.startActivity(intent);

				}
			});

			return iv;
		}

		/**
		 * Removing the page view lets instantiateItem add the same ImageView again when the page
		 * returns, since a view can have only one parent.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	/**
	 * Rebuilds imageViews from indexData's current notice list and makes visible one dot per
	 * notice, up to five.
	 */
	private void addDynamicView() {
		// 下拉刷新后按新的通知重新建立轮播图
		imageViews.clear();
		dotList.clear();

		// imageViews and the notice list share indexes, one ImageView per notice. Only five dot
		// views exist, so notices past the fifth get no dot.
		for (int i = 0; i < indexData.getIndexNoticeList().size(); i++) {
			// 动态加载广告图片并显示对应的小圆点
			ImageView imageView = new ImageView(getActivity());

			mImageLoader.displayImage(indexData.getIndexNoticeList().get(i)
					.getNoticeTitleImg(), imageView, options);

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);

			if (i < dots.size()) {
				dots.get(i).setVisibility(View.VISIBLE);
				dotList.add(dots.get(i));
			}
		}
	}

	/**
	 * Each call creates a fresh executor held in scheduledExecutorService, which onDestroyView
	 * shuts down.
	 */
	private void startAd() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 2秒钟后开始第一次滚动，以后每3秒钟滚动一次
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3,
				TimeUnit.SECONDS);
	}

	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Page index shared by ScrollTask on the scheduler thread and by the Handler and page-change
	 * listener on the main thread.
	 */
	private int currentItem = 0;

	// 视图销毁时停止轮播，下次创建视图时startAd重新开始
	@Override
	public void onDestroyView() {
		scheduledExecutorService.shutdown();
		super.onDestroyView();
	}

	/**
	 * 请远程服务器获取广告图片
	 */
	class ImageThread implements Runnable {

		/**
		 * Full image URL; the text after its last slash becomes the saved file's name, so
		 * ".../a/b.png" saves as "b.png".
		 */
		private String url;

		public ImageThread(String url) {
			this.url = url;
		}

		/**
		 * Any exception during download, decode or write sends MSG_FAILURE and returns. Only a
		 * completed run sends MSG_SUCCESS, with the decoded bitmap as obj.
		 */
		public void run() {
			HttpClient hc = new DefaultHttpClient();
			HttpGet hg = new HttpGet(url);
			Bitmap bm;
			try {
				HttpResponse hr = hc.execute(hg);
				bm = BitmapFactory.decodeStream(hr.getEntity().getContent());

				// When external storage was not mounted at view creation, the image goes to the
				// app's internal files directory instead of the external folder.
				if (!sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
					// 不存在
					File file = new File(MyApplication.getmContext()
							.getFilesDir().getAbsolutePath()
							+ File.separator
							+ url.substring(url.lastIndexOf("/") + 1));
					OutputStream out = new FileOutputStream(file);
					bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				} else {
					String path = Environment.getExternalStorageDirectory()
							.getPath();
					File file = new File(path + "/nmdl/adimg/"
							+ url.substring(url.lastIndexOf("/") + 1));
					OutputStream out = new FileOutputStream(file);
					bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			} catch (Exception e) {

				mHandler.obtainMessage(MSG_FAILURE).sendToTarget(); // 获得失败
				return;
			}
			mHandler.obtainMessage(MSG_SUCCESS, bm).sendToTarget();
		}

	}

}
