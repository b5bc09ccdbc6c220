/*
 * Builds the HTML page for fill-in and match questions. Each run of two or more underscores in the
 * raw question becomes an input field, and Jsoup then writes each SubTopicTrainBag's answer or
 * number into the field at the same position. The result is wrapped with CSS and a script. Fill
 * pages report typing as inputListener.onInputChange(index, text). Match pages report a tap as
 * onInputChange(index, scrollY) and expose onAnswer for the host to set a field, so the page
 * expects an inputListener object to exist.
 */
package com.zenreren.proengtrain.utils

import android.content.Context
import com.zenreren.proengtrain.entity.SubTopicTrainBag
import com.zenreren.proengtrain.manager.ProEngInfoManager
import org.jsoup.Jsoup

fun convert2FillHtml(
    rawContentStr: String,
    subTopicTrainBags: List<SubTopicTrainBag>,
    context: Context? = ProEngInfoManager.context
): String {
    // Fill fields are 100px wide, while the match page uses 40px.
    val inputWidth = 100
    return getHtml(
        getStyleInputPreview(inputWidth),
        convert2InputBody(rawContentStr, subTopicTrainBags, true),
        getJsInputFillInterface()
    )
}

/**
 * lastProgress is the field index the match script highlights and reports as soon as the page
 * loads.
 */
fun convert2MatchHtml(
    rawContentStr: String,
    subTopicTrainBags: List<SubTopicTrainBag>,
    lastProgress: Int,
    context: Context? = ProEngInfoManager.context
): String {
    val inputWidth = 40
    return getHtml(
        getStyleInputPreview(inputWidth),
        convert2InputBody(rawContentStr, subTopicTrainBags, false),
        getJsInputMatchInterface(lastProgress)
    )
}

/**
 * Style, body and script are inserted verbatim with no escaping, so callers must pass ready-made
 * CSS, HTML and JavaScript.
 */
fun getHtml(style: String, body: String, js: String): String {
    return """
        <!DOCTYPE html>
        <html>
        <head>
            <meta http-equiv="Content-Type" content="text/html; charset=utf-8">
            <meta name="format-detection" content="telephone=no,email=no,adress=no">
            ${""}
            <style>
            	  $style
            </style>
        </head>
        ${""}
        <body style="word-wrap:break-word;-webkit-user-select: none;">
            $body
            ${""}
            <script>
                $js
            </script>
        </body>
        </html>
            ${""}
    """.trimIndent()
}

/**
 * With isFill true, fields hold the answers and stay editable until training is complete. With
 * isFill false, every field is read-only and shows a numbered label.
 */
fun convert2InputBody(
    rawContentStr: String,
    subTopicTrainBags: List<SubTopicTrainBag>,
    isFill: Boolean
): String {
    val inputPlaceholder =
        """
                <input class="pet_input" value=""  type="text" ${if (ProEngInfoManager.isTrainComplete || !isFill) """readonly="readonly"""" else ""}       />
            """.trimIndent()
    // For example, "I ___ a __ ." becomes two inputs, while a single underscore stays as text.
    val replaced = rawContentStr.replace(Regex("_{2,}"), inputPlaceholder)
    // Fields are matched to bags by document order, so any input tags already present in
    // rawContentStr shift the pairing.
    Jsoup.parseBodyFragment(replaced).also {
        val inputs = it.getElementsByTag("input")
        var inputIndex = 0
        // inputIndex is 1-based. Bags beyond the number of inputs are skipped, and inputs with no
        // bag keep an empty value.
        subTopicTrainBags.forEach { subTopic ->
            inputIndex++
            if (inputIndex - 1 < inputs.size) {
                inputs[inputIndex - 1]
                    .attr(
                        "value",
                        if (isFill) subTopic.answerStr else {
                            // For example, the third bag with answer "B" shows "3.B", and with an
                            // empty answer it shows "3".
                            subTopic.answerStr.run {
                                if (isEmpty()) {
                                    inputIndex.toString()
                                } else {
                                    "${inputIndex}.$this"
                                }
                            }
                        }
                    ).also { _ ->
                        if (ProEngInfoManager.isTrainComplete && isFill) {
                            // After training, a fill field turns green through the pass class when
                            // stuScore divided by quesScore is at least 0.6, and red otherwise.
                            val score = subTopic.stuScore / subTopic.quesScore
                            inputs[inputIndex - 1].attr(
                                "class",
                                if (score >= 0.6) {
                                    "pet_input pass"
                                } else {
                                    "pet_input fail"
                                }
                            )
                        }
                    }
            }
        }
        // Returns only the body's inner HTML, which getHtml wraps into a full page again.
        return it.body().html()
    }
}

/**
 * The pass and fail classes set by convert2InputBody colour graded answers, and the p.tq-p u rule
 * draws underlined text as a bottom border.
 */
fun getStyleInputPreview(width: Int) = """
	  .pet_input {
	    outline-style: none;
		border-left: 0px;
		border-top: 0px;
		border-right: 0px;
		border-bottom: 1pt solid #656565;
		padding-left: 5px;
		padding-right: 5px;
        background-color: #ffffff;
		font-size: 15px;
		font-family:"PingFang-SC-Regular";
		text-align: center;
		width: ${width}px;
	  }

	  .pass {
        color:#009900;
	  }
      .fail {
        color:#ff0000;
	  }
       p.tq-p u{
          display: inline;
          text-decoration-line: none;
          border-bottom: 1px solid #000;
          line-height: 25px;
          text-indent: initial;
          padding-bottom: 5px;
       }

"""

/**
 * Each field sends its index and full current text on every input event. enableInputs clears only
 * the disabled flag.
 */
private fun getJsInputFillInterface() = """
    const inputs = document.querySelectorAll('input')
    for(let i=0;i<inputs.length;i++){
      inputs[i].oninput = function(event){
					inputListener.onInputChange(i,event.target.value)
				}
    }
    
    function enableInputs(){
      const inputs = document.querySelectorAll('input')
      for(let i=0;i<inputs.length;i++){
      inputs[i].disabled = false
      }
    }
"""

/**
 * On load, onItemClick(lastProgress, …) highlights that field and reports it. After that, tapping
 * the field already highlighted, or passing an index outside 0 until the field count, does
 * nothing. scrollY is the sum of offsetTop values up the offsetParent chain, and isFromOutSide has
 * no effect. For example, with lastProgress 2, field 2 turns cyan and onInputChange(2, top) is
 * sent at load.
 */
fun getJsInputMatchInterface(lastProgress: Int) = """
    const inputs = document.querySelectorAll('input')
    let mLast = -1
    onItemClick($lastProgress,${lastProgress > 0})
    for(let i=0;i<inputs.length;i++){
		      inputs[i].onclick = function(){
							onItemClick(i,false)
						}
    }
    function onItemClick(index,isFromOutSide){
			if(index == mLast || index >= inputs.length || index < 0)
			    return
			mLast = index
            let scrollY = -1
        //    if(isFromOutSide){
                scrollY = topHeight(inputs[index])
        //    }
            if (inputListener != null ){
                inputListener.onInputChange(index,scrollY)
            }
			dimAllInput()
			lightInput(index)
    }
    function lightInput(index){
			inputs[index].style.backgroundColor="#00ffff"
    }
    
    function topHeight(element){
        var _top=0;

        while(element!=null){
            _top+=element.offsetTop;
            element=element.offsetParent;
        }
        return _top;
}

	function dimAllInput(){
			for(let i=0;i<inputs.length;i++){
				inputs[i].style.backgroundColor="#ffffff"
			}
    }
    function onAnswer(index,value){
			inputs[index].value = value
    }
"""
