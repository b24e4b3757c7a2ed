/*
 * Loads every question of one homework paper from the server and lets the user step through them
 * in a ViewPager. Single-choice questions (TYPE_ID 1 or 3) are answered by tapping letter rows,
 * and multiple-choice questions (TYPE_ID 2) with check boxes. onCreateView inflates the layout,
 * initData fires the request, and initWidget binds views and installs listeners. The request
 * callback fills testDataList (Gson beans) and testList (raw fastjson array), which are read side
 * by side through the shared index. Each pick or unpick updates the bean's selected answer and
 * appends an "ID answer TYPE_ID" line to CourseDetailThePapersActivity.homeWorkMenu. pagerChanged
 * and the handler redraw the option rows and restore the stored answer whenever the shown question
 * changes.
 */
package com.galbezo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.galbezo.R;
import com.galbezo.activity.CourseDetailThePapersActivity;
import com.galbezo.adapter.HomeworkDetailAdapter;
import com.galbezo.bean.AllTestData;
import com.galbezo.bean.AllTestRetData;
import com.galbezo.util.ProgressDialogUtils;

import java.util.ArrayList;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 作业题库答题页fragment
 * */
public class DoCourseDetailworkFragment extends Fragment {
	protected static final String TAG = "DoCourseDetailworkFragment";
	// 下一个
	private ImageView ivNext;
	// 上一个
	private ImageView ivPrevious;
	// 单选时选择的值
	private StringBuffer singleChoiceBuffer = new StringBuffer();
	// 选择的每道题答案
	String answer;
	// 滑动ViewPager视图
	private ViewPager vpHomework;
	// 题号显示
	private TextView tvHomeworkNumber;
	// fragment视图
	View view;
	// 网络请求配置
	HttpConfig config;
	// 试题详细adapter
	HomeworkDetailAdapter mDetailAdapter;
	// 所有试题对象
	AllTestRetData allTestRetData;
	// 所有试题
	ArrayList<AllTestData> testDataList;
	// 加载试题进度
	ProgressDialog mProgressDialog;
	// 试卷id
	String examId;
	// 每道题的json数组
	JSONArray testList;
	// 试题总数
	int totalCount;
	// 当前试题位置
	int index;
	// 第一个选项
	private LinearLayout llAnswerA;
	// 第二个选项
	private LinearLayout llAnswerB;
	// 第三个选项
	private LinearLayout llAnswerC;
	// 第四个选项
	private LinearLayout llAnswerD;
	// 第五个选项
	private LinearLayout llAnswerE;
	// 第六个选项
	private LinearLayout llAnswerF;
	// 第七个选项
	private LinearLayout llAnswerG;
	/**
	 * Letter images for single-choice questions. selectA to selectG show one of them with its
	 * pressed drawable and the others with their normal drawables, and pagerChanged hides them for
	 * multiple-choice questions.
	 */
	private ImageView ivAnswerA;
	private ImageView ivAnswerB;
	private ImageView ivAnswerC;
	private ImageView ivAnswerD;
	private ImageView ivAnswerE;
	private ImageView ivAnswerF;
	private ImageView ivAnswerG;
	// 多选时显示多个checkbox
	private CheckBox acheckBox;
	/**
	 * Like acheckBox, each of these boxes passes a check to selectAnswer and an uncheck to
	 * unselectAnswer with its own letter, and this includes changes made by code through
	 * setChecked.
	 */
	private CheckBox bcheckBox;
	private CheckBox ccheckBox;
	private CheckBox dcheckBox;
	private CheckBox echeckBox;
	private CheckBox fcheckBox;
	private CheckBox gcheckBox;
	// 多选题已选答案
	String info = "";
	// 得到已选中的答案
	String answerInfo = "";

	/**
	 * Runs on every view creation. It starts a fresh request each time, so the question list and
	 * the shared answer menu are rebuilt whenever the view is recreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so no parent layout params are applied. The
		// view is kept in a field because initWidget looks up every child through it.
		view = inflater.inflate(R.layout.frag_do_homework, null);
		// The network request starts here, before initWidget binds the views. The callback later
		// writes to tvHomeworkNumber and vpHomework, so it depends on initWidget having finished
		// by the time the response is delivered.
		initData();
		initWidget();
		return view;
	}

	/**
	 * Prepares empty containers and the paper id, then requests the questions. The empty testList
	 * and testDataList keep the size checks elsewhere false until the response arrives.
	 */
	private void initData() {
		config = new HttpConfig();
		// 接受Bundle数据
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The paper id comes from the "eId" argument. The default passed in is the field's
			// current value, which is null on a first creation, and that value goes straight into
			// the request parameters.
			examId = bundle.getString("eId", examId);
		}
		// 创建每题的json数组
		testList = new JSONArray();
		// 创建保存所有试题对象的List
		testDataList = new ArrayList<AllTestData>();
		// 发起获取所有试题的网络请求
		requestAllTestData(examId);
	}

	/**
	 * Binds every view the listeners and pagerChanged touch. It must run before setListener,
	 * because setListener dereferences each of these fields.
	 */
	private void initWidget() {
		vpHomework = (ViewPager) view.findViewById(R.id.vp_homework);
		// mDetailAdapter is still null at this point, so the pager starts empty. The real adapter
		// is installed in onSuccess once testList is known.
		vpHomework.setAdapter(mDetailAdapter);
		ivNext = (ImageView) view.findViewById(R.id.iv_next);
		ivPrevious = (ImageView) view.findViewById(R.id.iv_previous);
		tvHomeworkNumber = (TextView) view.findViewById(R.id.tv_homework_number);
		// 显示的选择内容
		llAnswerA = (LinearLayout) view.findViewById(R.id.ll_answer_a);
		llAnswerB = (LinearLayout) view.findViewById(R.id.ll_answer_b);
		llAnswerC = (LinearLayout) view.findViewById(R.id.ll_answer_c);
		llAnswerD = (LinearLayout) view.findViewById(R.id.ll_answer_d);
		llAnswerE = (LinearLayout) view.findViewById(R.id.ll_answer_e);
		llAnswerF = (LinearLayout) view.findViewById(R.id.ll_answer_f);
		llAnswerG = (LinearLayout) view.findViewById(R.id.ll_answer_g);
		// 按钮选择内容
		ivAnswerA = (ImageView) view.findViewById(R.id.iv_answer_a);
		ivAnswerB = (ImageView) view.findViewById(R.id.iv_answer_b);
		ivAnswerC = (ImageView) view.findViewById(R.id.iv_answer_c);
		ivAnswerD = (ImageView) view.findViewById(R.id.iv_answer_d);
		ivAnswerE = (ImageView) view.findViewById(R.id.iv_answer_e);
		ivAnswerF = (ImageView) view.findViewById(R.id.iv_answer_f);
		ivAnswerG = (ImageView) view.findViewById(R.id.iv_answer_g);
		// 多选题显示的Checkbox框
		acheckBox = (CheckBox) view.findViewById(R.id.a_checkBox);
		bcheckBox = (CheckBox) view.findViewById(R.id.b_checkBox);
		ccheckBox = (CheckBox) view.findViewById(R.id.c_checkBox);
		dcheckBox = (CheckBox) view.findViewById(R.id.d_checkBox);
		echeckBox = (CheckBox) view.findViewById(R.id.e_checkBox);
		fcheckBox = (CheckBox) view.findViewById(R.id.f_checkBox);
		gcheckBox = (CheckBox) view.findViewById(R.id.g_checkBox);
		setListener();
	}

	/**
	 * Wires page changes, the seven check boxes, the seven answer rows and the two arrows. All of
	 * them read or write the shared index, testList and testDataList.
	 */
	private void setListener() {
		// viewpager监听事件
		vpHomework.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// index has to be updated before pagerChanged runs, because pagerChanged,
				// selectAnswer and the select methods all read the question at index.
				index = position;
				pagerChanged();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// 多选acheckbox框选中事件
		acheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// This fires for taps and for programmatic setChecked calls alike. When
						// pagerChanged or selectAnswer toggles a box, the change is recorded
						// against the question at the current index.
						if (isChecked) {
							answer = "A";
							selectAnswer(answer);
						} else {
							unselectAnswer("A");
						}
					}
				});
		// 多选bcheckbox框选中事件
		bcheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							answer = "B";
							selectAnswer(answer);
						} else {
							unselectAnswer("B");
						}
					}
				});
		// 多选ccheckbox框选中事件
		ccheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							answer = "C";
							selectAnswer(answer);
						} else {
							unselectAnswer("C");
						}
					}
				});
		// 多选dcheckbox框选中事件
		dcheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							answer = "D";
							selectAnswer(answer);
						} else {
							unselectAnswer("D");
						}
					}
				});
		// 多选echeckbox框选中事件
		echeckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							answer = "E";
							selectAnswer(answer);
						} else {
							unselectAnswer("E");
						}
					}
				});
		// 多选fcheckbox框选中事件
		fcheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							answer = "F";
							selectAnswer(answer);
						} else {
							unselectAnswer("F");
						}
					}
				});
		// 多选gcheckbox框选中事件
		gcheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							answer = "G";
							selectAnswer(answer);
						} else {
							unselectAnswer("G");
						}
					}
				});
		// 按钮页面选择
		llAnswerA.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The image is repainted first (only for single-choice questions, because selectA
				// checks the type), and then selectAnswer records the letter. On a multiple-choice
				// question, selectAnswer instead ticks the matching check box.
				selectA();
				answer = "A";
				selectAnswer(answer);
			}
		});
		llAnswerB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectB();
				answer = "B";
				selectAnswer(answer);
			}
		});
		llAnswerC.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectC();
				answer = "C";
				selectAnswer(answer);
			}
		});
		llAnswerD.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectD();
				answer = "D";
				selectAnswer(answer);
			}
		});
		llAnswerE.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectE();
				answer = "E";
				selectAnswer(answer);
			}
		});
		llAnswerF.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectF();
				answer = "F";
				selectAnswer(answer);
			}
		});
		llAnswerG.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectG();
				answer = "G";
				selectAnswer(answer);
			}
		});
		// 下一页点击事件
		ivNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Advances only when a later question exists. For example, with totalCount 5 and
				// index 4, the sum 4 + 1 < 5 is false and the pager stays on the last question.
				if (index + 1 < totalCount) {
					vpHomework.setCurrentItem(index + 1);
				}
			}
		});
		// 上一页点击事件
		ivPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is no lower bound here. ViewPager clamps the requested item into its valid
				// range, so at index 0 the request for -1 leaves the pager on the first page.
				vpHomework.setCurrentItem(index - 1);
			}
		});
	}

	// 复选框恢复初始化
	public void selectCheckBoxNone() {
		// Each box that was checked fires its listener and calls unselectAnswer for its letter.
		// unselectAnswer does nothing when the letter is absent from the current question's
		// buffer.
		acheckBox.setChecked(false);
		bcheckBox.setChecked(false);
		ccheckBox.setChecked(false);
		dcheckBox.setChecked(false);
		echeckBox.setChecked(false);
		fcheckBox.setChecked(false);
		gcheckBox.setChecked(false);
	}

	/**
	 * Records a letter for the question at index. Single-choice questions store the letter as is;
	 * multiple-choice questions collect letters in the bean's comma-separated buffer. Each
	 * recorded change appends one line to homeWorkMenu.
	 */
	private void selectAnswer(String answer) {
		// Before the response arrives testList is empty, so taps are ignored instead of indexing
		// into an empty array.
		if (testList.size() > 0) {
			// testList is serialised and parsed again for every lookup, so each TYPE_ID or ID read
			// works on a fresh copy of the array.
			if (JSON.parseArray(testList.toJSONString()).getJSONObject(index)
					.getIntValue("TYPE_ID") == 1
					|| JSON.parseArray(testList.toJSONString())
							.getJSONObject(index).getIntValue("TYPE_ID") == 3) {
				// For single choice, the new letter replaces any earlier pick, so only one answer
				// is stored per question.
				testDataList.get(index).setSelectedAnswer(answer);// 单选
				// Both branches leave singleChoiceBuffer holding exactly the chosen letter. For
				// example, with "A" already held, a pick of "C" clears the buffer and refills it
				// with "C".
				if (singleChoiceBuffer.length() > 0) {
					singleChoiceBuffer.delete(0, singleChoiceBuffer.length());
					singleChoiceBuffer
							.append(testDataList.get(index).getSelectedAnswer());
					// The entry joins ID, letter and TYPE_ID with spaces; for question ID 17,
					// letter B and type 1 it is "17 B 1". Entries are added on every tap and are
					// never replaced, so repeated picks leave several lines for one question.
					CourseDetailThePapersActivity.homeWorkMenu.add(JSON
							.parseArray(testList.toJSONString())
							.getJSONObject(index).getString("ID")
							+ " "
							+ singleChoiceBuffer.toString()
							+ " "
							+ JSON.parseArray(testList.toJSONString())
									.getJSONObject(index)
									.getIntValue("TYPE_ID"));
				} else {
					singleChoiceBuffer.append(answer);
					CourseDetailThePapersActivity.homeWorkMenu.add(JSON
							.parseArray(testList.toJSONString())
							.getJSONObject(index).getString("ID")
							+ " "
							+ singleChoiceBuffer.toString()
							+ " "
							+ JSON.parseArray(testList.toJSONString())
									.getJSONObject(index)
									.getIntValue("TYPE_ID"));
				}
			} else if (JSON.parseArray(testList.toJSONString())
					.getJSONObject(index).getIntValue("TYPE_ID") == 2) {
				// 点选项时勾上它的复选框，由复选框的监听记录答案
				CheckBox box = new CheckBox[] { acheckBox, bcheckBox, ccheckBox, dcheckBox, echeckBox, fcheckBox,
						gcheckBox }["ABCDEFG".indexOf(answer)];
				// A row tap on an unticked box only ticks it and returns. The box's listener then
				// calls selectAnswer again with the box now checked, and that second pass falls
				// through and records the letter, so each tap is recorded once.
				if (!box.isChecked()) {
					box.setChecked(true);
					return;
				}
				// The check keeps a letter from being appended twice. It can match only a real
				// letter, because the buffer holds nothing but letters and commas.
				if (!testDataList
						.get(index)
						.getBuffer()
						.toString()
						.contains(answer)) {
					// Each letter is appended with a trailing comma, in the order the boxes were
					// ticked. Ticking C and then A gives "C,A,".
					testDataList.get(index).setBuffer(
							testDataList.get(index).getBuffer()
									.append(answer + ","));
				}
				// The text up to the last comma becomes the stored answer. For example, "A,C,"
				// becomes "A,C". A comma is always present here, because the buffer has just had a
				// letter appended or already held this one.
				info = testDataList.get(index).getBuffer().toString()
						.substring(0, testDataList.get(index).getBuffer().lastIndexOf(","));
				testDataList.get(index).setSelectedAnswer(info);
				// The entry carries the whole current selection. With ID 17 and boxes A and C
				// ticked, the line reads "17 A,C 2".
				CourseDetailThePapersActivity.homeWorkMenu.add(JSON.parseArray(
						testList.toJSONString()).getJSONObject(index).getString(
						"ID")
						+ " "
						+ testDataList.get(index).getSelectedAnswer()
						+ " "
						+ JSON.parseArray(testList.toJSONString())
								.getJSONObject(index).getIntValue("TYPE_ID"));
			}
		}
	}

	// 取消勾选时从本题已选答案中去掉该选项
	private void unselectAnswer(String answer) {
		// The StringBuffer returned by getBuffer is edited in place, so the removal changes the
		// stored state that selectAnswer reads on later calls.
		StringBuffer buffer = testDataList.get(index).getBuffer();
		// The search includes the trailing comma and the deletion removes two characters. For
		// example, "A,C," with C unticked becomes "A,", which is then stored as "A". A letter that
		// was never ticked leaves everything unchanged and records nothing.
		if (buffer.indexOf(answer + ",") >= 0) {
			buffer.delete(buffer.indexOf(answer + ","), buffer.indexOf(answer + ",") + 2);
			// Strips a single trailing comma. Unticking the last remaining letter leaves an empty
			// buffer, so the stored answer becomes "".
			info = buffer.toString().replaceAll(",$", "");
			testDataList.get(index).setSelectedAnswer(info);
			CourseDetailThePapersActivity.homeWorkMenu.add(JSON.parseArray(
					testList.toJSONString()).getJSONObject(index).getString(
					"ID")
					+ " "
					+ testDataList.get(index).getSelectedAnswer()
					+ " "
					+ JSON.parseArray(testList.toJSONString())
							.getJSONObject(index).getIntValue("TYPE_ID"));
		}
	}

	/**
	 * Redraws the option area for the question at index. It shows rows for the letters present in
	 * OPTIONS, shows images or check boxes according to TYPE_ID, and restores the answer stored on
	 * the bean.
	 */
	private void pagerChanged() {
		if (testList.size() > 0) {
			// answerInfo is refreshed only when questions exist. The handler later reuses whatever
			// value this line left in the field.
			answerInfo = testDataList.get(index).getSelectedAnswer();
		}
		if (JSON.parseArray(testList.toJSONString()).getJSONObject(index)
				.getIntValue("TYPE_ID") == 1
				|| JSON.parseArray(testList.toJSONString()).getJSONObject(index)
						.getIntValue("TYPE_ID") == 3) {// 单选
			// OPTIONS is stored as JSON text inside each question, so it is parsed a second time
			// into an object keyed by letter. A missing letter reads as null.
			String options = JSON.parseArray(testList.toJSONString())
					.getJSONObject(index).getString("OPTIONS");
			JSONObject obj = (JSONObject) JSON.parse(options);
			String Ainfo = obj.getString("A");
			String Binfo = obj.getString("B");
			String Cinfo = obj.getString("C");
			String Dinfo = obj.getString("D");
			String Einfo = obj.getString("E");
			String Finfo = obj.getString("F");
			String Ginfo = obj.getString("G");
			// Single-choice questions use the letter images, so all check boxes are hidden first,
			// whatever the previous question showed.
			acheckBox.setVisibility(View.GONE);
			bcheckBox.setVisibility(View.GONE);
			ccheckBox.setVisibility(View.GONE);
			dcheckBox.setVisibility(View.GONE);
			echeckBox.setVisibility(View.GONE);
			fcheckBox.setVisibility(View.GONE);
			gcheckBox.setVisibility(View.GONE);
			// Each branch assumes the options fill from A without gaps. The single & evaluates
			// every null test, which gives the same result as && here because the tests have no
			// side effects.
			if (Ginfo != null & Ainfo != null & Binfo != null & Cinfo != null
					& Dinfo != null & Einfo != null & Finfo != null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.VISIBLE);
				llAnswerF.setVisibility(View.VISIBLE);
				llAnswerG.setVisibility(View.VISIBLE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.VISIBLE);
				ivAnswerE.setVisibility(View.VISIBLE);
				ivAnswerF.setVisibility(View.VISIBLE);
				ivAnswerG.setVisibility(View.VISIBLE);
			} else if (Ginfo == null & Ainfo != null & Binfo != null
					& Cinfo != null & Dinfo != null & Einfo != null
					& Finfo != null) {
				// Six options, A to F, are present and G is missing: rows and images A to F are
				// shown and G is hidden.
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.VISIBLE);
				llAnswerF.setVisibility(View.VISIBLE);
				llAnswerG.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.VISIBLE);
				ivAnswerE.setVisibility(View.VISIBLE);
				ivAnswerF.setVisibility(View.VISIBLE);
				ivAnswerG.setVisibility(View.GONE);
			} else if (Ginfo == null & Ainfo != null & Binfo != null
					& Cinfo != null & Dinfo != null & Einfo != null
					& Finfo == null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.VISIBLE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.VISIBLE);
				ivAnswerE.setVisibility(View.VISIBLE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			} else if (Ginfo == null & Ainfo != null & Binfo != null
					& Cinfo != null & Dinfo != null & Einfo == null
					& Finfo == null) {
				// Options A to D are present: rows and images A to D are shown and E to G are
				// hidden.
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.VISIBLE);
				ivAnswerE.setVisibility(View.GONE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			} else if (Ginfo == null & Ainfo != null & Binfo != null
					& Cinfo != null & Dinfo == null & Einfo == null
					& Finfo == null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.GONE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.GONE);
				ivAnswerE.setVisibility(View.GONE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			} else if (Ginfo == null & Ainfo != null & Binfo != null
					& Cinfo != null & Dinfo == null & Einfo == null
					& Finfo == null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.VISIBLE);
				ivAnswerD.setVisibility(View.GONE);
				ivAnswerE.setVisibility(View.GONE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			} else if (Finfo == null & Ainfo != null & Binfo != null
					& Cinfo == null & Dinfo == null & Einfo == null
					& Ginfo == null) {
				// Only A and B are present: rows A and B are shown and the rest are hidden.
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.VISIBLE);
				ivAnswerC.setVisibility(View.GONE);
				ivAnswerD.setVisibility(View.GONE);
				ivAnswerE.setVisibility(View.GONE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			} else {
				// Any layout not matched above falls back to showing only row A and image A.
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.GONE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				ivAnswerA.setVisibility(View.VISIBLE);
				ivAnswerB.setVisibility(View.GONE);
				ivAnswerC.setVisibility(View.GONE);
				ivAnswerD.setVisibility(View.GONE);
				ivAnswerE.setVisibility(View.GONE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
			}
			// Restores the stored single letter, ignoring its case. A stored "b" repaints B as
			// pressed, while a value that is not a single letter A to G changes no image.
			if (answerInfo != null && !answerInfo.equals("")) {
				if (answerInfo.toUpperCase().equals("A")) {
					selectA();
				} else if (answerInfo.toUpperCase().equals("B")) {
					selectB();
				} else if (answerInfo.toUpperCase().equals("C")) {
					selectC();
				} else if (answerInfo.toUpperCase().equals("D")) {
					selectD();
				} else if (answerInfo.toUpperCase().equals("E")) {
					selectE();
				} else if (answerInfo.toUpperCase().equals("F")) {
					selectF();
				} else if (answerInfo.toUpperCase().equals("G")) {
					selectG();
				}
			} else if (isAdded()) {
				// With nothing stored, the images are returned to their normal state. isAdded is
				// checked first because selectNone reads resources.
				selectNone();
			}
		} else if (JSON.parseArray(testList.toJSONString())
				.getJSONObject(index).getIntValue("TYPE_ID") == 2) {// 多选
			// Multiple-choice questions use check boxes, so all letter images are hidden and the
			// rows are shown or hidden by the same option-count chain.
			String options = JSON.parseArray(testList.toJSONString())
					.getJSONObject(index).getString("OPTIONS");
			JSONObject obj = (JSONObject) JSON.parse(options);
			String Ainfo = obj.getString("A");
			String Binfo = obj.getString("B");
			String Cinfo = obj.getString("C");
			String Dinfo = obj.getString("D");
			String Einfo = obj.getString("E");
			String Finfo = obj.getString("F");
			String Ginfo = obj.getString("G");
			ivAnswerA.setVisibility(View.GONE);
			ivAnswerB.setVisibility(View.GONE);
			ivAnswerC.setVisibility(View.GONE);
			ivAnswerD.setVisibility(View.GONE);
			ivAnswerE.setVisibility(View.GONE);
			ivAnswerF.setVisibility(View.GONE);
			ivAnswerG.setVisibility(View.GONE);
			if (Ginfo != null & Ainfo != null & Binfo != null & Cinfo != null
					& Dinfo != null & Einfo != null & Finfo != null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.VISIBLE);
				llAnswerF.setVisibility(View.VISIBLE);
				llAnswerG.setVisibility(View.VISIBLE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.VISIBLE);
				echeckBox.setVisibility(View.VISIBLE);
				fcheckBox.setVisibility(View.VISIBLE);
				gcheckBox.setVisibility(View.VISIBLE);
			} else if (Ginfo == null & Ainfo != null & Binfo != null
					& Cinfo != null & Dinfo != null & Einfo != null
					& Finfo != null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.VISIBLE);
				llAnswerF.setVisibility(View.VISIBLE);
				llAnswerG.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.VISIBLE);
				echeckBox.setVisibility(View.VISIBLE);
				fcheckBox.setVisibility(View.VISIBLE);
				gcheckBox.setVisibility(View.GONE);
			} else if (Ginfo == null & Ainfo != null & Binfo != null
					& Cinfo != null & Dinfo != null & Einfo != null
					& Finfo == null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.VISIBLE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.VISIBLE);
				echeckBox.setVisibility(View.VISIBLE);
				fcheckBox.setVisibility(View.GONE);
				gcheckBox.setVisibility(View.GONE);
			} else if (Ginfo == null & Ainfo != null & Binfo != null
					& Cinfo != null & Dinfo != null & Einfo == null
					& Finfo == null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.VISIBLE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.VISIBLE);
				echeckBox.setVisibility(View.GONE);
				fcheckBox.setVisibility(View.GONE);
				gcheckBox.setVisibility(View.GONE);
			} else if (Ginfo == null & Ainfo != null & Binfo != null
					& Cinfo != null & Dinfo == null & Einfo == null
					& Finfo == null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.VISIBLE);
				llAnswerD.setVisibility(View.GONE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.VISIBLE);
				dcheckBox.setVisibility(View.GONE);
				echeckBox.setVisibility(View.GONE);
				fcheckBox.setVisibility(View.GONE);
				gcheckBox.setVisibility(View.GONE);
			} else if (Ginfo == null & Ainfo != null & Binfo != null
					& Cinfo == null & Dinfo == null & Einfo == null
					& Finfo == null) {
				llAnswerA.setVisibility(View.VISIBLE);
				llAnswerB.setVisibility(View.VISIBLE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
				llAnswerE.setVisibility(View.GONE);
				llAnswerF.setVisibility(View.GONE);
				llAnswerG.setVisibility(View.GONE);
				acheckBox.setVisibility(View.VISIBLE);
				bcheckBox.setVisibility(View.VISIBLE);
				ccheckBox.setVisibility(View.GONE);
				dcheckBox.setVisibility(View.GONE);
				echeckBox.setVisibility(View.GONE);
				fcheckBox.setVisibility(View.GONE);
				gcheckBox.setVisibility(View.GONE);
			}
			// Each box is set from whether its letter appears in the stored answer. For "A,C", A
			// and C end checked and the rest unchecked. A newly checked box fires selectAnswer,
			// which finds the letter already in the buffer and only appends a menu line.
			if (answerInfo != null && !answerInfo.equals("")) {
				acheckBox.setChecked(answerInfo.contains("A"));
				bcheckBox.setChecked(answerInfo.contains("B"));
				ccheckBox.setChecked(answerInfo.contains("C"));
				dcheckBox.setChecked(answerInfo.contains("D"));
				echeckBox.setChecked(answerInfo.contains("E"));
				fcheckBox.setChecked(answerInfo.contains("F"));
				gcheckBox.setChecked(answerInfo.contains("G"));

			} else {
				// With no stored answer, every box is unchecked. Letters not in this question's
				// buffer make unselectAnswer a no-op.
				selectCheckBoxNone();
			}
		} else {
			// For any other TYPE_ID only rows A to D are hidden; rows E to G keep the visibility
			// left by the previous question.
			llAnswerA.setVisibility(View.GONE);
			llAnswerB.setVisibility(View.GONE);
			llAnswerC.setVisibility(View.GONE);
			llAnswerD.setVisibility(View.GONE);
		}
		// The counter is one-based. index 2 with totalCount 10 shows "3/10".
		tvHomeworkNumber.setText((index + 1) + "/" + totalCount);
	}

	/**
	 * Shows A as pressed and B to G as normal. It acts only when the fragment is attached and the
	 * current question is single choice (TYPE_ID 1 or 3), so calls for a multiple-choice question
	 * leave the images untouched.
	 */
	public void selectA() {
		if (isAdded() && testList.size() > 0
				&& (JSON.parseArray(testList.toJSONString())
						.getJSONObject(index).getIntValue("TYPE_ID") == 1
						|| JSON.parseArray(testList.toJSONString())
								.getJSONObject(index).getIntValue("TYPE_ID") == 3)) {
			// getResources needs an attached fragment, which is why isAdded is part of the guard
			// above.
			ivAnswerA.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_a_pressed));
			ivAnswerB.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_g_normal));
		}
	}

	public void selectB() {
		if (isAdded() && testList.size() > 0
				&& (JSON.parseArray(testList.toJSONString())
						.getJSONObject(index).getIntValue("TYPE_ID") == 1
						|| JSON.parseArray(testList.toJSONString())
								.getJSONObject(index).getIntValue("TYPE_ID") == 3)) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_b_pressed));
			ivAnswerC.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_g_normal));
		}
	}

	public void selectC() {
		if (isAdded() && testList.size() > 0
				&& (JSON.parseArray(testList.toJSONString())
						.getJSONObject(index).getIntValue("TYPE_ID") == 1
						|| JSON.parseArray(testList.toJSONString())
								.getJSONObject(index).getIntValue("TYPE_ID") == 3)) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_c_pressed));
			ivAnswerD.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_g_normal));
		}
	}

	public void selectD() {
		if (isAdded() && testList.size() > 0
				&& (JSON.parseArray(testList.toJSONString())
						.getJSONObject(index).getIntValue("TYPE_ID") == 1
						|| JSON.parseArray(testList.toJSONString())
								.getJSONObject(index).getIntValue("TYPE_ID") == 3)) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_d_pressed));
			ivAnswerE.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_g_normal));
		}
	}
	/**
	 * Unlike selectA to selectD, this guard checks only isAdded, so the images are repainted
	 * whatever the current question type is.
	 */
	public void selectE() {
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_pressed));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_normal));
		}
	}
	
	public void selectF() {
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_pressed));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_normal));
		}
	}
	
	public void selectG() {
		if (isAdded()) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(R.drawable.answer_d_normal));
			ivAnswerE.setImageDrawable(getResources().getDrawable(R.drawable.answer_e_normal));
			ivAnswerF.setImageDrawable(getResources().getDrawable(R.drawable.answer_f_normal));
			ivAnswerG.setImageDrawable(getResources().getDrawable(R.drawable.answer_g_pressed));
		}
	}

	/**
	 * Returns images A to D to their normal drawables for a single-choice question; images E to G
	 * keep their current drawable.
	 */
	public void selectNone() {
		if (isAdded()
				&& (JSON.parseArray(testList.toJSONString())
						.getJSONObject(index).getIntValue("TYPE_ID") == 1
						|| JSON.parseArray(testList.toJSONString())
								.getJSONObject(index).getIntValue("TYPE_ID") == 3 )) {
			ivAnswerA.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_a_normal));
			ivAnswerB.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_b_normal));
			ivAnswerC.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_c_normal));
			ivAnswerD.setImageDrawable(getResources().getDrawable(
					R.drawable.answer_d_normal));
		}
	}

	// 发起获取作业试卷所有试题的网络请求
	private void requestAllTestData(String examID) {
		// 加载数据
		final ProgressDialog progressDialog = ProgressDialogUtils
				.getProgressDialog(getActivity(),
						getResources().getString(R.string.load_data));
		// The dialog is shown before the request starts and is dismissed in both onSuccess and
		// onFailure.
		progressDialog.show();
		// 获取sessionkey
		SharedPreferences settings = getActivity().getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		// Both values default to "0" when the user data has never been saved, and the request is
		// sent with those values.
		String session_key = settings.getString("sessionkey", "0");
		String userId = settings.getString("userId", "0");
		// This local config shadows the field set in initData, and only this instance reaches
		// KJHttp.
		HttpConfig config = new HttpConfig();
		config.cacheTime = 20000;
		// KJHttp实例用于访问网络
		KJHttp kjh = new KJHttp(config);
		// The server receives the user id, the session key under the name tokenCode, and the paper
		// id.
		HttpParams params = new HttpParams();
		// 获取用户id
		params.put("userId", userId);
		// 获取sessionkey
		params.put("tokenCode", session_key);
		// 获取试卷id
		params.put("examId", examID);
		// 请求网络获取作业试卷题目,doFindAllTestIdByExamId
		String requestAllTestdataUrl = "http://203.0.113.1/app/exam.do?method=doFindAllTestIdByExamId";
		// KJHttp runs the post asynchronously, so requestAllTestData returns at once and every
		// later step happens inside these callbacks.
		kjh.post(requestAllTestdataUrl, params, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				// Everything below depends on a successful response. A body that does not parse
				// makes the Gson or fastjson calls throw.
				super.onSuccess(t);
				// 取消对话框显示
				progressDialog.dismiss();
				// 获取实体bean对象
				Gson gson = new Gson();
				// The freshly created object is replaced on the next line by the Gson result.
				allTestRetData = new AllTestRetData();
				allTestRetData = gson.fromJson(t, AllTestRetData.class);
				// This replaces the empty list created in initData. The code indexes testDataList
				// and testList with the same index, so it relies on both holding the questions in
				// the same order.
				testDataList = allTestRetData.getTestList();
				// 清空作业选中菜单
				CourseDetailThePapersActivity.homeWorkMenu.clear();
				// The same body is parsed again with fastjson, so that raw JSON fields such as
				// TYPE_ID, ID, OPTIONS and PAPER_ID can be read by key.
				JSONObject jsonObj = JSON.parseObject(t);
				// A response without "testList" yields an empty array, so totalCount becomes 0 and
				// the steps below that need a question are skipped.
				testList = jsonObj.get("testList") != null ? (JSONArray) JSON.parse(jsonObj.get("testList")
						.toString()) : new JSONArray();
				// totalCount bounds the next arrow. It is set only here, from the size of the raw
				// array.
				totalCount = testList.size();
				tvHomeworkNumber.setText((index + 1) + "/" + totalCount);
				// pagerChanged runs only when at least one question exists, because it indexes
				// testList at index without a size check.
				if (testList.size() > 0) {
					pagerChanged();
				}
				// The adapter receives the raw JSON array, so the pages come from the same data
				// that selectAnswer and pagerChanged read.
				mDetailAdapter = new HomeworkDetailAdapter(getActivity(),
						testList);
				vpHomework.setAdapter(mDetailAdapter);
				// With no questions, no paper id is stored and the handler is not triggered.
				if (testList.size() == 0) {
					return;
				}
				// 将第一题的paper_id加入到paperId集合里面
				CourseDetailThePapersActivity.paperId.add(JSON
						.parseArray(testList.toJSONString()).getJSONObject(0)
						.getString("PAPER_ID"));
				// Posts a refresh to the handler, which redraws the option rows for the current
				// index after this callback returns. handleMessage does not read what, so the
				// value 0 has no effect.
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// 取消对话框显示
				progressDialog.dismiss();
				// The dialog is dismissed before the base failure handling runs; no view is
				// changed on failure.
				super.onFailure(errorNo, strMsg);
			}

		});
	}

	// 消息处理机制
	Handler handler = new Handler() {
		// The Handler is bound to the Looper of the thread that constructs the fragment. Each
		// message repeats the visibility and restore logic of pagerChanged for the question at
		// index.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 判断进入不同的处理方法

			if (JSON.parseArray(testList.toJSONString()).getJSONObject(index)
					.getIntValue("TYPE_ID") == 1
					|| JSON.parseArray(testList.toJSONString())
							.getJSONObject(index).getIntValue("TYPE_ID") == 3) {
				// As in pagerChanged, OPTIONS is parsed from its JSON text and letters missing
				// from it read as null.
				String options = JSON.parseArray(testList.toJSONString())
						.getJSONObject(index).getString("OPTIONS");
				JSONObject obj = (JSONObject) JSON.parse(options);
				String Ainfo = obj.getString("A");
				String Binfo = obj.getString("B");
				String Cinfo = obj.getString("C");
				String Dinfo = obj.getString("D");
				String Einfo = obj.getString("E");
				String Finfo = obj.getString("F");
				String Ginfo = obj.getString("G");
				acheckBox.setVisibility(View.GONE);
				bcheckBox.setVisibility(View.GONE);
				ccheckBox.setVisibility(View.GONE);
				dcheckBox.setVisibility(View.GONE);
				echeckBox.setVisibility(View.GONE);
				fcheckBox.setVisibility(View.GONE);
				gcheckBox.setVisibility(View.GONE);
				// This is the same chain as in pagerChanged: the number of leading non-null
				// letters decides which rows and images are shown.
				if (Ginfo != null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo != null & Einfo != null
						& Finfo != null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.VISIBLE);
					llAnswerF.setVisibility(View.VISIBLE);
					llAnswerG.setVisibility(View.VISIBLE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.VISIBLE);
					ivAnswerE.setVisibility(View.VISIBLE);
					ivAnswerF.setVisibility(View.VISIBLE);
					ivAnswerG.setVisibility(View.VISIBLE);
				} else if (Ginfo == null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo != null & Einfo != null
						& Finfo != null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.VISIBLE);
					llAnswerF.setVisibility(View.VISIBLE);
					llAnswerG.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.VISIBLE);
					ivAnswerE.setVisibility(View.VISIBLE);
					ivAnswerF.setVisibility(View.VISIBLE);
					ivAnswerG.setVisibility(View.GONE);
				} else if (Ginfo == null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo != null & Einfo != null
						& Finfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.VISIBLE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.VISIBLE);
					ivAnswerE.setVisibility(View.VISIBLE);
					ivAnswerF.setVisibility(View.GONE);
					ivAnswerG.setVisibility(View.GONE);
				} else if (Ginfo == null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo != null & Einfo == null
						& Finfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.VISIBLE);
					ivAnswerE.setVisibility(View.GONE);
					ivAnswerF.setVisibility(View.GONE);
					ivAnswerG.setVisibility(View.GONE);
				} else if (Ginfo == null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo == null & Einfo == null
						& Finfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.GONE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.GONE);
					ivAnswerE.setVisibility(View.GONE);
					ivAnswerF.setVisibility(View.GONE);
					ivAnswerG.setVisibility(View.GONE);
				} else if (Ginfo == null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo == null & Einfo == null
						& Finfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.GONE);
					llAnswerD.setVisibility(View.GONE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.VISIBLE);
					ivAnswerD.setVisibility(View.GONE);
					ivAnswerE.setVisibility(View.GONE);
					ivAnswerF.setVisibility(View.GONE);
					ivAnswerG.setVisibility(View.GONE);
				} else if (Finfo == null & Ainfo != null & Binfo != null
						& Cinfo == null & Dinfo == null & Einfo == null
						& Ginfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.GONE);
					llAnswerD.setVisibility(View.GONE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.VISIBLE);
					ivAnswerC.setVisibility(View.GONE);
					ivAnswerD.setVisibility(View.GONE);
					ivAnswerE.setVisibility(View.GONE);
					ivAnswerF.setVisibility(View.GONE);
					ivAnswerG.setVisibility(View.GONE);
				} else {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.GONE);
					llAnswerC.setVisibility(View.GONE);
					llAnswerD.setVisibility(View.GONE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					ivAnswerA.setVisibility(View.VISIBLE);
					ivAnswerB.setVisibility(View.GONE);
					ivAnswerC.setVisibility(View.GONE);
					ivAnswerD.setVisibility(View.GONE);
					ivAnswerE.setVisibility(View.GONE);
					ivAnswerF.setVisibility(View.GONE);
					ivAnswerG.setVisibility(View.GONE);
				}
				// answerInfo is not read again from testDataList here; the value left by the last
				// pagerChanged call is used.
				if (answerInfo != null && !answerInfo.equals("")) {
					if (answerInfo.toUpperCase().equals("A")) {
						selectA();
					} else if (answerInfo.toUpperCase().equals("B")) {
						selectB();
					} else if (answerInfo.toUpperCase().equals("C")) {
						selectC();
					} else if (answerInfo.toUpperCase().equals("D")) {
						selectD();
					} else if (answerInfo.toUpperCase().equals("E")) {
						selectE();
					} else if (answerInfo.toUpperCase().equals("F")) {
						selectF();
					} else if (answerInfo.toUpperCase().equals("G")) {
						selectG();
					}
				} else if (isAdded()) {
					selectNone();
				}
			} else if (JSON.parseArray(testList.toJSONString())
					.getJSONObject(index).getIntValue("TYPE_ID") == 2) {// 多选
				// The multiple-choice branch hides the images and shows rows and check boxes for
				// the letters present.
				String options = JSON.parseArray(testList.toJSONString())
						.getJSONObject(index).getString("OPTIONS");
				JSONObject obj = (JSONObject) JSON.parse(options);
				String Ainfo = obj.getString("A");
				String Binfo = obj.getString("B");
				String Cinfo = obj.getString("C");
				String Dinfo = obj.getString("D");
				String Einfo = obj.getString("E");
				String Finfo = obj.getString("F");
				String Ginfo = obj.getString("G");
				ivAnswerA.setVisibility(View.GONE);
				ivAnswerB.setVisibility(View.GONE);
				ivAnswerC.setVisibility(View.GONE);
				ivAnswerD.setVisibility(View.GONE);
				ivAnswerE.setVisibility(View.GONE);
				ivAnswerF.setVisibility(View.GONE);
				ivAnswerG.setVisibility(View.GONE);
				if (Ginfo != null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo != null & Einfo != null
						& Finfo != null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.VISIBLE);
					llAnswerF.setVisibility(View.VISIBLE);
					llAnswerG.setVisibility(View.VISIBLE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.VISIBLE);
					dcheckBox.setVisibility(View.VISIBLE);
					echeckBox.setVisibility(View.VISIBLE);
					fcheckBox.setVisibility(View.VISIBLE);
					gcheckBox.setVisibility(View.VISIBLE);
				} else if (Ginfo == null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo != null & Einfo != null
						& Finfo != null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.VISIBLE);
					llAnswerF.setVisibility(View.VISIBLE);
					llAnswerG.setVisibility(View.GONE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.VISIBLE);
					dcheckBox.setVisibility(View.VISIBLE);
					echeckBox.setVisibility(View.VISIBLE);
					fcheckBox.setVisibility(View.VISIBLE);
					gcheckBox.setVisibility(View.GONE);
				} else if (Ginfo == null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo != null & Einfo != null
						& Finfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.VISIBLE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.VISIBLE);
					dcheckBox.setVisibility(View.VISIBLE);
					echeckBox.setVisibility(View.VISIBLE);
					fcheckBox.setVisibility(View.GONE);
					gcheckBox.setVisibility(View.GONE);
				} else if (Ginfo == null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo != null & Einfo == null
						& Finfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.VISIBLE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.VISIBLE);
					dcheckBox.setVisibility(View.VISIBLE);
					echeckBox.setVisibility(View.GONE);
					fcheckBox.setVisibility(View.GONE);
					gcheckBox.setVisibility(View.GONE);
				} else if (Ginfo == null & Ainfo != null & Binfo != null
						& Cinfo != null & Dinfo == null & Einfo == null
						& Finfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.VISIBLE);
					llAnswerD.setVisibility(View.GONE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.VISIBLE);
					dcheckBox.setVisibility(View.GONE);
					echeckBox.setVisibility(View.GONE);
					fcheckBox.setVisibility(View.GONE);
					gcheckBox.setVisibility(View.GONE);
				} else if (Ginfo == null & Ainfo != null & Binfo != null
						& Cinfo == null & Dinfo == null & Einfo == null
						& Finfo == null) {
					llAnswerA.setVisibility(View.VISIBLE);
					llAnswerB.setVisibility(View.VISIBLE);
					llAnswerC.setVisibility(View.GONE);
					llAnswerD.setVisibility(View.GONE);
					llAnswerE.setVisibility(View.GONE);
					llAnswerF.setVisibility(View.GONE);
					llAnswerG.setVisibility(View.GONE);
					acheckBox.setVisibility(View.VISIBLE);
					bcheckBox.setVisibility(View.VISIBLE);
					ccheckBox.setVisibility(View.GONE);
					dcheckBox.setVisibility(View.GONE);
					echeckBox.setVisibility(View.GONE);
					fcheckBox.setVisibility(View.GONE);
					gcheckBox.setVisibility(View.GONE);
				}
				// Restoring here matches exact strings. The stored answer keeps tick order, so
				// "C,A" matches no case and no box changes.
				if (answerInfo != null && !answerInfo.equals("")) {
					if (answerInfo.equals("A,B,C,D,E,F,G")) {
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
						echeckBox.setChecked(true);
						fcheckBox.setChecked(true);
						gcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,B,C,D,E,F")) {
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
						echeckBox.setChecked(true);
						fcheckBox.setChecked(true);
						gcheckBox.setChecked(false);
					} else if (answerInfo.equals("A,B,C,D,E")) {
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
						echeckBox.setChecked(true);
						fcheckBox.setChecked(false);
						gcheckBox.setChecked(false);
					} else if (answerInfo.equals("A,B,C,D")) {
						// Matching cases set only the listed boxes to true. Boxes outside the list
						// keep their current state, and each newly checked box fires selectAnswer
						// for the current question.
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,B")) {
						// For two-letter answers only the two named boxes are checked; any box
						// already ticked stays ticked.
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,C")) {
						acheckBox.setChecked(true);
						ccheckBox.setChecked(true);
					} else if (answerInfo.equals("A,D")) {
						acheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,E")) {
						acheckBox.setChecked(true);
						echeckBox.setChecked(true);
					} else if (answerInfo.equals("A,F")) {
						acheckBox.setChecked(true);
						fcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,G")) {
						acheckBox.setChecked(true);
						gcheckBox.setChecked(true);
					} else if (answerInfo.equals("B,C")) {
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
					} else if (answerInfo.equals("B,D")) {
						bcheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					} else if (answerInfo.equals("B,E")) {
						bcheckBox.setChecked(true);
						echeckBox.setChecked(true);
					} else if (answerInfo.equals("B,F")) {
						bcheckBox.setChecked(true);
						fcheckBox.setChecked(true);
					} else if (answerInfo.equals("B,G")) {
						bcheckBox.setChecked(true);
						gcheckBox.setChecked(true);
					} else if (answerInfo.equals("C,D")) {
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					} else if (answerInfo.equals("C,E")) {
						ccheckBox.setChecked(true);
						echeckBox.setChecked(true);
					} else if (answerInfo.equals("C,F")) {
						ccheckBox.setChecked(true);
						fcheckBox.setChecked(true);
					} else if (answerInfo.equals("C,G")) {
						ccheckBox.setChecked(true);
						gcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,B,C")) {
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
					} else if (answerInfo.equals("A,B,D")) {
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,B,E")) {
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						echeckBox.setChecked(true);
					} else if (answerInfo.equals("A,B,F")) {
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						fcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,B,G")) {
						acheckBox.setChecked(true);
						bcheckBox.setChecked(true);
						gcheckBox.setChecked(true);
					} else if (answerInfo.equals("B,C,D")) {
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					} else if (answerInfo.equals("B,C,E")) {
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						echeckBox.setChecked(true);
					} else if (answerInfo.equals("B,C,F")) {
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						fcheckBox.setChecked(true);
					} else if (answerInfo.equals("B,C,G")) {
						bcheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						gcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,C,D")) {
						acheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						dcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,C,E")) {
						acheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						echeckBox.setChecked(true);
					} else if (answerInfo.equals("A,C,F")) {
						acheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						fcheckBox.setChecked(true);
					} else if (answerInfo.equals("A,C,G")) {
						acheckBox.setChecked(true);
						ccheckBox.setChecked(true);
						gcheckBox.setChecked(true);
					}

				} else {
					// With no stored answer, every box is cleared, and each box that was ticked
					// fires unselectAnswer.
					acheckBox.setChecked(false);
					bcheckBox.setChecked(false);
					ccheckBox.setChecked(false);
					dcheckBox.setChecked(false);
					echeckBox.setChecked(false);
					fcheckBox.setChecked(false);
					gcheckBox.setChecked(false);
				}
			} else {
				// Question types other than 1, 2 and 3 hide rows A to D, as pagerChanged does.
				llAnswerA.setVisibility(View.GONE);
				llAnswerB.setVisibility(View.GONE);
				llAnswerC.setVisibility(View.GONE);
				llAnswerD.setVisibility(View.GONE);
			}
		}

	};

}
