/*
 * Displays one image chosen by the "TYPE" extra. For lower type values it also requests an
 * interstitial ad and shows it as soon as it loads. The image URL comes from a fixed table of nine
 * entries. The back icon finishes the activity.
 */
package com.dorremex.sukao.activity

import android.widget.ImageView

import com.anythink.core.api.AdError
import com.calbevik.common.ad.myinterface.IntersititialAdListener
import com.calbevik.common.ad.util.InterstitialAdUtil
import com.calbevik.common.base.BaseActivity
import com.calbevik.common.util.ImageLoaderManager
import com.dorremex.sukao.R

class KnowActivity : BaseActivity() {

    lateinit var iv: ImageView

    override fun setLayout(): Int {
        return R.layout.activity_know
    }

    override fun setView() {
        iv = findViewById(R.id.iv_know)
    }

    override fun setData() {
        // A missing extra defaults to 1, which selects the first image.
        val type = intent.getIntExtra("TYPE", 1)
        // Values outside 1 to 9, such as 0 or 12, use the else branch, which repeats the URL for
        // 1.
        val url = when (type) {
            1 -> "https://images.example/2025/04/e01c73c1a7da4736be776dee95f18949.png"
            2 -> "https://images.example/2025/04/94dffc9f25ec4c2785c4876b57f32cb7.png"
            3 -> "https://images.example/2025/04/d9fdc06c3c4041e2acf5fb8dc8356f31.png"
            4 -> "https://images.example/2025/04/1d078ef2621d41119475ba8b4a4d399e.png"
            5 -> "https://images.example/2025/04/a00101c2267a473098ec93abb164bc92.png"
            6 -> "https://images.example/2025/04/f9432564252f4f41a261b8adceda20a7.png"
            7 -> "https://images.example/2025/04/7e9675f91c774e56b1564b871a76cdb8.png"
            8 -> "https://images.example/2025/04/a0f6b841ea1c4abd817097591fadb201.png"
            9 -> "https://images.example/2025/04/f3a51b9406c144128cbc947b623af99d.png"
            else -> {
                "https://images.example/2025/04/e01c73c1a7da4736be776dee95f18949.png"
            }
        }
        ImageLoaderManager.loadImage1(this, url, iv)
        // This reads the extra again with the same default, so it matches type. For example, 3 or
        // a missing extra loads an ad, 8 does not, and 0 or a negative value also passes the
        // check.
        if (intent.getIntExtra("TYPE", 1) <= 6) {
            // showAd is called only from adLoaded, so nothing is shown unless loading succeeds.
            InterstitialAdUtil.getInstance().loadAd(this, "插屏", object : IntersititialAdListener {
                override fun adLoaded() {
                    InterstitialAdUtil.getInstance().showAd()
                }

                // Closing the ad or failing to load it does nothing, and the image stays on
                // screen.
                override fun adClose() {}
                override fun adLoadFail(adError: AdError) {}

            })
        }
    }

    override fun setClick() {
        fvbi<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun getPlacementName(): String {
        return "热启动开屏1"
    }
}
