package com.zenreren.znbkxx.stuanalysis.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanVocabInfo
import com.zenreren.znbkxx.stuanalysis.databinding.FragmentStudyPlanTierBinding

/**
 * The weak-vocabulary plan: how many weak words of each tier (常考, 次常考, 不常考) to study,
 * with the first of each by name.
 */
class VocabCognitiveFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentStudyPlanTierBinding.inflate(inflater, container, false)
        val data = arguments?.getSerializable("data") as StuStudyPlanVocabInfo
        binding.tvFirst.text = "常考词汇：${data.firstVocab}个\n" + data.firstVocabList.joinToString("、") { it.klgName }
        binding.tvSecond.text = "次常考词汇：${data.secondVocab}个\n" + data.secondVocabList.joinToString("、") { it.klgName }
        binding.tvThird.text = "不常考词汇：${data.thirdVocab}个\n" + data.thirdVocabList.joinToString("、") { it.klgName }
        return binding.root
    }
}
