package com.zenreren.znbkxx.stuanalysis.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo
import com.zenreren.znbkxx.stuanalysis.databinding.FragmentStudyPlanTierBinding

/**
 * The weak-grammar plan: how many weak grammar points of each tier (常考, 次常考, 不常考) to study,
 * with the first of each by name.
 */
class GrammarCognitiveFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentStudyPlanTierBinding.inflate(inflater, container, false)
        val data = arguments?.getSerializable("data") as StuStudyPlanGrammarInfo
        binding.tvFirst.text = "常考语法：${data.firstGrammer}个\n" + data.firstGrammerList.joinToString("、") { it.klgName }
        binding.tvSecond.text = "次常考语法：${data.secondGrammer}个\n" + data.secondGrammerList.joinToString("、") { it.klgName }
        binding.tvThird.text = "不常考语法：${data.thirdGrammer}个\n" + data.thirdGrammerList.joinToString("、") { it.klgName }
        return binding.root
    }
}
