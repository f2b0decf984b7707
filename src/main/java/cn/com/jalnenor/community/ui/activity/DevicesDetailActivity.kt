/*
 * Shows a filterable grid of devices. A selector request fills a letter list and up to four
 * category tabs, and a device request then fills a three-column grid for the chosen letter and
 * category. mLetter and mClassifyId hold the current filter, and the tab, letter, category and
 * all-devices taps pass them to loadDevices. The device, letter and category lists are given to
 * their adapters once in initView, then only cleared and refilled in place before
 * notifyDataSetChanged. initView must run before initData, because the loaders do nothing while
 * those lists or adapters are null.
 */
package cn.com.jalnenor.community.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.DeviceAdapter
import cn.com.jalnenor.community.adapter.DeviceClassifyAdapter
import cn.com.jalnenor.community.adapter.DeviceLetterAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.bean.DeviceEntity
import cn.com.jalnenor.community.bean.DeviceSelectorEntity
import cn.com.jalnenor.community.databinding.ActivityDevicesDetailBinding
import cn.com.jalnenor.community.repository.FindRepository
import com.kongzue.dialog.v3.TipDialog
import unnamed.ArouterRouter
import unnamed.BaseObserver
import unnamed.DialogHelper
import unnamed.RxSchedulers
import unnamed.ClassifyItem
import unnamed.ToastUtils2

class DevicesDetailActivity : BaseActivity<ActivityDevicesDetailBinding>(ActivityDevicesDetailBinding::inflate),
    DeviceAdapter.DeviceItemClickListener, DeviceClassifyAdapter.ClassifyItemClickListener,
    DeviceLetterAdapter.LetterItemClickListener, View.OnClickListener {

    /**
     * Backing list of the device grid, and the same instance given to DeviceAdapter. Title rows
     * and device rows share it, and the span lookup and item clicks index into it by adapter
     * position.
     */
    private var mDevices: MutableList<DeviceEntity.DataBean>? = null
    /**
     * Categories from the last selector response. Header slot n and classify item n both map to
     * index n here to find a categoryId.
     */
    private var mCategories: List<DeviceSelectorEntity.DataBean.CategoriesBean>? = null
    /**
     * Same list instance as mClassifyAdapter holds. It is rebuilt from mCategories, with only the
     * first entry marked selected.
     */
    private var mClassifyItems: MutableList<ClassifyItem>? = null
    /**
     * Same list instance as mLetterAdapter holds. It is rebuilt from productNameInitial on the
     * first load and on each all-devices tap.
     */
    private var mLetterItems: MutableList<ClassifyItem>? = null
    private var mDeviceAdapter: DeviceAdapter? = null
    private var mClassifyAdapter: DeviceClassifyAdapter? = null
    private var mLetterAdapter: DeviceLetterAdapter? = null
    private var mRepository: FindRepository? = null

    /**
     * Current letter filter. It stays null until a selector response with at least one category
     * arrives, and selectCategory ignores taps while it is null. The first load and the
     * all-devices tap reset it to empty.
     */
    private var mLetter: String? = null
    /**
     * Current category filter. It stays 0 until the first selector response sets it to the first
     * categoryId.
     */
    private var mClassifyId: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_devices_detail

    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The binding is inflated again here and made the content view, so every view used below
        // belongs to this instance.
        binding = ActivityDevicesDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBarsPadding(binding.root)

        // Three columns: ordinary device cells take one span each, so a row holds three devices.
        val gridLayoutManager = GridLayoutManager(applicationContext, 3)
        // Title rows take the full width of the grid
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The lookup reads mDevices at layout time. mDevices is assigned below, before the
                // adapter is attached, so it is non-null by the time any layout happens.
                return if (mDevices!![position].isTitle) 3 else 1
            }
        }
        binding.rvDevices.layoutManager = gridLayoutManager

        mDevices = ArrayList()
        // The adapter keeps this list, so later clear and addAll calls on mDevices change what it
        // shows.
        mDeviceAdapter = DeviceAdapter(applicationContext, mDevices!!)
        binding.rvDevices.adapter = mDeviceAdapter
        mDeviceAdapter!!.setItemClickListener(this)

        mClassifyItems = ArrayList()
        mLetterItems = ArrayList()
        mClassifyAdapter = DeviceClassifyAdapter(applicationContext, mClassifyItems!!)
        mLetterAdapter = DeviceLetterAdapter(applicationContext, mLetterItems!!)
        binding.rvLetter.adapter = mLetterAdapter
        binding.rvLetter.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        mClassifyAdapter!!.setItemClickListener(this)
        mLetterAdapter!!.setItemClickListener(this)

        binding.llBackDevicesDetail.setOnClickListener(this)
        binding.llClassify0.setOnClickListener(this)
        binding.llClassify1.setOnClickListener(this)
        binding.llClassify2.setOnClickListener(this)
        binding.llClassify3.setOnClickListener(this)
        binding.llSearchDevices.setOnClickListener(this)
        binding.tvAllDevices?.setOnClickListener(this)

        mRepository = FindRepository()

        // The loading dialog stays up until a selector callback calls TipDialog.dismiss(), whether
        // the request succeeds or fails.
        DialogHelper.showLoading(this, "").setCancelable(true)
    }

    override fun initData() {
        loadSelectors()
    }

    /**
     * Fetches letters and categories and refills both selector lists. It sets the header tabs and
     * then starts the first device load for the first category.
     */
    private fun loadSelectors() {
        // These are only non-null after initView, so a call made earlier does nothing.
        if (mLetterItems != null && mClassifyItems != null && mLetterAdapter != null && mClassifyAdapter != null) {
            if (mRepository == null) {
                mRepository = FindRepository()
            }
            mRepository!!.getProductCategory2()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : BaseObserver<DeviceSelectorEntity>() {
                    override fun handleError(e: Throwable) {
                        TipDialog.dismiss()
                    }

                    override fun handleNext(entity: DeviceSelectorEntity?) {
                        TipDialog.dismiss()

                        mClassifyItems!!.clear()
                        mLetterItems!!.clear()

                        // A null response, data or initial list throws here, because of the !!
                        // after the safe calls.
                        for (i in 0 until entity?.data?.productNameInitial!!.size) {
                            mLetterItems!!.add(ClassifyItem(entity.data.productNameInitial[i], false))
                        }

                        mCategories = entity.data.categories
                        for (i in mCategories!!.indices) {
                            // Only index 0 is marked selected, matching the first category that is
                            // loaded below.
                            mClassifyItems!!.add(ClassifyItem(mCategories!![i].name, i == 0))
                        }
                        // Only the first four categories have a slot in the header
                        if (mClassifyItems!!.size == 0) {
                            binding.llClassify0.visibility = View.GONE
                            binding.llClassify1.visibility = View.GONE
                            binding.llClassify2.visibility = View.GONE
                            binding.llClassify3.visibility = View.GONE
                        } else if (mClassifyItems!!.size == 1) {
                            binding.llClassify0.visibility = View.VISIBLE
                            binding.tvClassify0.text = mCategories!![0].name
                            binding.llClassify1.visibility = View.GONE
                            binding.llClassify2.visibility = View.GONE
                            binding.llClassify3.visibility = View.GONE
                        } else if (mClassifyItems!!.size == 2) {
                            binding.llClassify0.visibility = View.VISIBLE
                            binding.llClassify1.visibility = View.VISIBLE
                            binding.tvClassify0.text = mCategories!![0].name
                            binding.tvClassify1.text = mCategories!![1].name
                            binding.llClassify2.visibility = View.GONE
                            binding.llClassify3.visibility = View.GONE
                        } else if (mClassifyItems!!.size == 3) {
                            binding.llClassify0.visibility = View.VISIBLE
                            binding.llClassify1.visibility = View.VISIBLE
                            binding.llClassify2.visibility = View.VISIBLE
                            binding.tvClassify0.text = mCategories!![0].name
                            binding.tvClassify1.text = mCategories!![1].name
                            binding.tvClassify2.text = mCategories!![2].name
                            binding.llClassify3.visibility = View.GONE
                        } else if (mClassifyItems!!.size > 3) {
                            binding.llClassify0.visibility = View.VISIBLE
                            binding.llClassify1.visibility = View.VISIBLE
                            binding.llClassify2.visibility = View.VISIBLE
                            binding.llClassify3.visibility = View.VISIBLE
                            binding.tvClassify0.text = mCategories!![0].name
                            binding.tvClassify1.text = mCategories!![1].name
                            binding.tvClassify2.text = mCategories!![2].name
                            binding.tvClassify3.text = mCategories!![3].name
                        }
                        mLetterAdapter!!.notifyDataSetChanged()
                        mClassifyAdapter!!.notifyDataSetChanged()

                        // The request takes its arguments at call time, so the stored filter only
                        // needs to be set before the next tap. With no categories, no device load
                        // runs and mLetter stays null.
                        if (mCategories!!.isNotEmpty()) {
                            loadDevices("", mCategories!![0].categoryId)
                            mLetter = ""
                            mClassifyId = mCategories!![0].categoryId
                        }
                    }
                })
        }
    }

    /**
     * Replaces the grid contents with the server's devices for one letter and one category. A
     * failed request leaves the previous contents in place.
     */
    private fun loadDevices(letter: String?, classifyId: Int) {
        if (mDevices != null && mDeviceAdapter != null) {
            if (mRepository == null) {
                mRepository = FindRepository()
            }
            // letter must not be null, so callers pass mLetter only after it has been set, or an
            // empty string.
            mRepository!!.getProductData2(letter!!, classifyId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : BaseObserver<DeviceEntity>() {
                    override fun handleError(e: Throwable) {
                        TipDialog.dismiss()
                    }

                    override fun handleNext(entity: DeviceEntity?) {
                        TipDialog.dismiss()

                        mDevices!!.clear()
                        // After clear() the size is 0, so this simply fills the list with the
                        // response. A null entity or data throws.
                        mDevices!!.addAll(mDevices!!.size, entity!!.data!!)
                        mDeviceAdapter!!.notifyDataSetChanged()
                    }
                })
        }
    }

    private fun back() {
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_back_devices_detail -> {
                back()
            }
            R.id.ll_search_devices -> {
                startActivity(Intent(this, DevicesSearchActivity::class.java))
            }
            // Clears the letter filter for the current category and highlights the all-devices
            // tab. It also fetches the selectors again, but only the letter list is rebuilt from
            // that second response.
            R.id.tv_all_devices -> {
                loadDevices("", mClassifyId)
                mLetter = ""
                binding.tvAllDevices!!.setTextColor(resources.getColor(R.color.red_bg))
                binding.viewAllDevices!!.visibility = View.VISIBLE

                DialogHelper.showLoading(this, "")

                // This selector request runs alongside the device request started above, and both
                // callbacks call TipDialog.dismiss().
                mRepository!!.getProductCategory2()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : BaseObserver<DeviceSelectorEntity>() {
                        override fun handleError(e: Throwable) {
                            TipDialog.dismiss()
                        }

                        override fun handleNext(entity: DeviceSelectorEntity?) {
                            TipDialog.dismiss()

                            mLetterItems!!.clear()
                            // Categories from this response are ignored, so the header tabs and
                            // mCategories keep their earlier values.
                            for (i in 0 until entity!!.data.productNameInitial.size) {
                                mLetterItems!!.add(ClassifyItem(entity.data.productNameInitial[i], false))
                            }
                            mLetterAdapter!!.notifyDataSetChanged()
                        }
                    })
            }
            R.id.ll_classify_0 -> {
                selectCategory(0)
            }
            R.id.ll_classify_1 -> {
                selectCategory(1)
            }
            R.id.ll_classify_2 -> {
                selectCategory(2)
            }
            R.id.ll_classify_3 -> {
                selectCategory(3)
            }
        }
    }

    /**
     * position indexes mDevices, including title rows. Type 0 opens the item's PDF when pdfUrl is
     * non-empty and otherwise only shows a toast. Any other type routes to the product page with
     * its id and name.
     */
    override fun onItemClick(view: View, position: Int) {
        if (mDevices!![position].type == 0) {
            if (mDevices!![position].pdfUrl != null && mDevices!![position].pdfUrl.isNotEmpty()) {
                val intent = Intent(this, PDFActivity::class.java)
                intent.putExtra("namePDF", mDevices!![position].productName)
                intent.putExtra("urlPDF", mDevices!![position].pdfUrl)
                startActivity(intent)
            } else {
                ToastUtils2.show("加载中...")
            }
        } else {
            val bundle = Bundle()
            bundle.putInt("ProductInfo_id", mDevices!![position].productId)
            bundle.putString("ProductName", mDevices!![position].productName)
            ArouterRouter.navigate("/store/product", bundle)
        }
    }

    /**
     * One callback serves both selector adapters, and the clicked view's id tells them apart. A
     * category tap changes only the category and keeps the letter. A letter tap changes the
     * letter, clears the all-devices highlight and keeps the category. Both then reload with the
     * combined filter.
     */
    override fun onItemClick3(view: View, id: Int, position: Int) {
        if (id == R.id.ll_classify) {
            mClassifyId = mCategories!![position].categoryId
        } else if (id == R.id.ll_letter) {
            binding.tvAllDevices!!.setTextColor(resources.getColor(R.color.black_text_3))
            binding.viewAllDevices!!.visibility = View.GONE
            // A letter tap before the first selector response leaves mLetter null until this
            // assignment, so the reload that follows always has a letter.
            mLetter = mLetterItems!![position].getName()
        }
        DialogHelper.showLoading(this, "")
        loadDevices(mLetter, mClassifyId)
    }

    /**
     * Moves the underline to the tapped header slot, then reloads with that slot's category and
     * the current letter. The letter list selection and the all-devices highlight are left
     * unchanged.
     */
    fun selectCategory(position: Int) {
        if (mCategories == null || mLetter == null) return
        when (position) {
            0 -> {
                binding.viewClassify0.visibility = View.VISIBLE
                binding.viewClassify1.visibility = View.GONE
                binding.viewClassify2.visibility = View.GONE
                binding.viewClassify3.visibility = View.GONE
            }
            1 -> {
                binding.viewClassify0.visibility = View.GONE
                binding.viewClassify1.visibility = View.VISIBLE
                binding.viewClassify2.visibility = View.GONE
                binding.viewClassify3.visibility = View.GONE
            }
            2 -> {
                binding.viewClassify0.visibility = View.GONE
                binding.viewClassify1.visibility = View.GONE
                binding.viewClassify2.visibility = View.VISIBLE
                binding.viewClassify3.visibility = View.GONE
            }
            3 -> {
                binding.viewClassify0.visibility = View.GONE
                binding.viewClassify1.visibility = View.GONE
                binding.viewClassify2.visibility = View.GONE
                binding.viewClassify3.visibility = View.VISIBLE
            }
        }
        // Header slots beyond the category count are GONE and so cannot be clicked, which keeps
        // position inside mCategories. mCategories is null until the first load, so a click before
        // then is ignored.
        mClassifyId = mCategories!![position].categoryId
        // Shown before the request, and dismissed by the device callbacks on success or error.
        DialogHelper.showLoading(this, "")
        loadDevices(mLetter, mClassifyId)
    }
}
