/*
 * Validates and evaluates calculator expressions written as strings of digits, '.', '+', '-', 'x',
 * '/', '%' and parentheses. judgeInsertSign decides whether a character may be appended to the
 * current expression, and showGs trims the expression for display. getAnswer splits the expression
 * into tokens and evaluates them with an operand stack and an operator stack, using gle for
 * precedence and execute for the arithmetic. showAns reads the shared gs field, so callers must
 * store the full expression there first; it checks gs with judgeInsertSign(gs, '=') and writes
 * either the result or "Error" into a TextView.
 */
package com.velmerex.waterproof.utils

import android.util.Log
import android.widget.TextView

object ComputerUtils {
    /**
     * Includes '.', so a trailing decimal point counts as unfinished input in the final check of
     * judgeInsertSign and in getAnswer.
     */
    val sign = arrayListOf('+', '-', 'x', '/', '.', ')', '(','%') //符号
    /**
     * Same set without '.'. getAnswer splits tokens on these characters, so a '.' stays inside the
     * number text.
     */
    val sign_ = arrayListOf('+', '-', 'x', '/', ')', '(','%') //符号
    /**
     * Operators plus '(', without ')' or '.': a new operand may start after these characters, and
     * getAnswer rejects an expression that ends with one.
     */
    val sign__ = arrayListOf('+', '-', 'x', '/', '(','%') //符号
    /**
     * Expression that showAns reads; it is shared, mutable state of this singleton.
     */
    var gs = ""                                            //算式
    /**
     * Number of trailing characters that showGs keeps.
     */
    val len_1 = 9                                           //展示位数

    /**
     * 判断插入符号是否合法
     */
    fun judgeInsertSign(text: String, ch: Char): Boolean {
        //开头为负号
        if (ch == '-' && (text == "" || text[text.length - 1] == '(')) {
            return true
        }

        //）>(
        if (ch == ')') {
            // Net count of unclosed '(' in text. A ')' is accepted only while at least one '(' is
            // still open, e.g. "(1+(2)" gives 1.
            var x = 0
            for (i in text.indices) {
                if (text[i] == '(') {
                    x++
                } else if (text[i] == ')') {
                    x--
                }
            }
            if (x < 1) {
                return false
            }
        }
        //小数点前面有小数点
        if (ch == '.' && text != "") {
            // Scans back to the nearest sign character. If that character is '.', the current
            // number already has a decimal point, so "1.5" rejects another '.', while "1.5+2"
            // stops at '+' and moves on.
            for (i in text.length - 1 downTo 0) {
                if (sign.contains(text[i])) {
                    if (text[i] == '.') {
                        return false
                    } else {
                        break
                    }
                }
            }
        }

        //（ （ 6 + . ） ）
        if (ch == '.' && (text == "" || sign__.contains(text[text.length - 1]))) {
            // A '.' may start a number at the beginning, after an operator or after '(', e.g. "3+"
            // followed by '.' gives "3+.".
            return true
        }
        //)(
        if (text.length >= 2 && sign__.contains(ch) && ch != '(' && text[text.length - 1] == '.' && !sign.contains(text[text.length - 2])) {
            // An operator other than '(' may follow a '.' that ends a number, e.g. "6." followed
            // by '+'. Without this branch the final check would reject it, because '.' is in sign.
            return true
        }
        //((
        if (ch == '(' && (text == "" || sign__.contains(text[text.length - 1]))) {
            // '(' may only open the expression or follow an operator or another '('. After a
            // digit, '.' or ')' it is rejected outright.
            return true
        } else if (ch == '(') {
            return false
        }
        //)1
        if (text != "" && text[text.length - 1] == ')' && ch != '(' && ch != '.') {
            // After ')', any character except '(' or '.' is accepted without further checks.
            return true
        }
        //.)
        if (ch == '=' && text != "" && text[text.length - 1] == '.') {
            // '=' is accepted after a trailing '.'. getAnswer still rejects the expression when no
            // digit comes before that '.'.
            return true
        }
        // Default case: ch is accepted only when text is non-empty and does not end in a sign
        // character. So "6" followed by '+' passes, while "6+" followed by '-' fails, and so does
        // 'x' on an empty text.
        return !(text == "" || sign.contains(text[text.length - 1]));
    }

    /**
     * 截取展示值
     */
    fun showGs(text: String): String {
        // Keeps only the last len_1 characters, e.g. the 11-character "1234567890+" is shown as
        // "34567890+".
        if (text.length <= len_1) {
            return text
        }
        return text.substring(text.length - len_1)
    }

    /**
     * Token built by getAnswer: when flag is true, value holds a number; when flag is false, sign
     * holds an operator or a parenthesis.
     */
    class valueSign(var flag: Boolean, var value: Double, var sign: Char = '0')

    /**
     * 计算算式
     */
    fun getAnswer(gs: String): Value {
        Log.d("计算标志", "开始计算")
        /**
         * Parenthesis balance; any non-zero total makes the expression invalid below.
         */
        var x = 0
        for (i in gs.indices) {
            if (gs[i] == '(') {
                x++
            } else if (gs[i] == ')') {
                x--
            }
        }
        /**
         * Rejects an expression that ends in an operator or '(', that ends in a '.' with nothing
         * or a sign before it, or whose parentheses are unbalanced; the returned flag is then
         * false.
         */
        if ((sign__.contains(gs[gs.length - 1]) && gs[gs.length - 1] != '.')
            || (gs[gs.length - 1] == '.' && (gs.length == 1 || sign.contains(gs[gs.length - 2])))
            || x != 0
        ) {
            return Value(false, 0.0)
        }
        val arr = ArrayList<valueSign>()
        /**
         * str collects the characters of the current number, and last holds the previous
         * character.
         */
        var str = ""
        var last = ' '
        for (it in gs) {
            // A '+' right after 'e' or 'E' stays in the number text, so an exponent form such as
            // "1.5e+3" parses as one value.
            if (it == '+' && (last == 'e' || last == 'E')) {
                str += it
            } else if (sign_.contains(it)) {
                // Flushes the pending number before the delimiter is handled.
                if (str == "-") {
                    // A lone '-' before '(' negates the group, e.g. "-(3)" is -1*(3).
                    arr.add(valueSign(true, -1.0))
                    arr.add(valueSign(false, 0.0, '*'))
                } else if (str != "") {
                    arr.add(valueSign(true, str.toDouble()))
                }
                val itt = if (it == 'x') '*' else it
                // A '-' at the start or right after '(' begins a negative number instead of
                // becoming an operator, e.g. "(-2" yields '(' and -2.0.
                if (itt == '-' && (arr.size == 0 || arr[arr.size - 1].sign == '(')) {
                    str = "-"
                } else {
                    arr.add(valueSign(false, 0.0, itt))
                    str = ""
                }
            } else {
                str += it
            }
            last = it
        }
        /**
         * Flushes the last number, which has no delimiter after it.
         */
        if (str != "") {
            arr.add(valueSign(true, str.toDouble()))
        }
        /**
         * Before an operator is pushed, it pops and applies every stacked operator that gle ranks
         * equal or higher. For "2+3x4" the stacks end up as 2,3,4 and '+','*', and the final drain
         * computes 3*4=12, then 2+12=14.
         */
        val ans = ArrayList<Double>()
        val opstack = ArrayList<Char>()
        for (it in arr) {
            if (it.flag) {
                ans.add(it.value)
            } else if (it.sign == '*') {
                while (opstack.size != 0 && gle(opstack[opstack.size - 1], it.sign)) {
                    val top = opstack.removeAt(opstack.size - 1)
                    val aa = ans.removeAt(ans.size - 1)
                    val ba = ans.removeAt(ans.size - 1)
                    // aa is the right operand; a division or remainder by zero ends evaluation
                    // with flag false.
                    if (aa == 0.0 && (top == '/' || top == '%')) {
                        return Value(false, 0.0)
                    }
                    ans.add(execute(ba, aa, top))
                }
                opstack.add('*')
            } else if (it.sign == '%') {
                while (opstack.size != 0 && gle(opstack[opstack.size - 1], it.sign)) {
                    val top = opstack.removeAt(opstack.size - 1)
                    val aa = ans.removeAt(ans.size - 1)
                    val ba = ans.removeAt(ans.size - 1)
                    if (aa == 0.0 && (top == '/' || top == '%')) {
                        return Value(false, 0.0)
                    }
                    ans.add(execute(ba, aa, top))
                }
                opstack.add('%')
            } else if (it.sign == '/') {
                while (opstack.size != 0 && gle(opstack[opstack.size - 1], it.sign)) {
                    val top = opstack.removeAt(opstack.size - 1)
                    val aa = ans.removeAt(ans.size - 1)
                    val ba = ans.removeAt(ans.size - 1)
                    if (aa == 0.0 && (top == '/' || top == '%')) {
                        return Value(false, 0.0)
                    }
                    ans.add(execute(ba, aa, top))
                }
                opstack.add('/')
            } else if (it.sign == '(') {
                opstack.add('(')
            } else if (it.sign == ')') {
                // ')' applies operators until the matching '(' is popped and discarded.
                var top = opstack.removeAt(opstack.size - 1)
                while (top != '(') {
                    val aa = ans.removeAt(ans.size - 1)
                    val ba = ans.removeAt(ans.size - 1)
                    if (aa == 0.0 && (top == '/' || top == '%')) {
                        return Value(false, 0.0)
                    }
                    ans.add(execute(ba, aa, top))
                    top = opstack.removeAt(opstack.size - 1)
                }
            } else if (it.sign == '+') {
                while (opstack.size != 0 && gle(opstack[opstack.size - 1], it.sign)) {
                    val top = opstack.removeAt(opstack.size - 1)
                    val aa = ans.removeAt(ans.size - 1)
                    val ba = ans.removeAt(ans.size - 1)
                    if (aa == 0.0 && (top == '/' || top == '%')) {
                        return Value(false, 0.0)
                    }
                    ans.add(execute(ba, aa, top))
                }
                opstack.add('+')
            } else if (it.sign == '-') {
                while (opstack.size != 0 && gle(opstack[opstack.size - 1], it.sign)) {
                    val top = opstack.removeAt(opstack.size - 1)
                    val aa = ans.removeAt(ans.size - 1)
                    val ba = ans.removeAt(ans.size - 1)
                    if (aa == 0.0 && (top == '/' || top == '%')) {
                        return Value(false, 0.0)
                    }
                    ans.add(execute(ba, aa, top))
                }
                opstack.add('-')
            }
        }
        /**
         * Applies the remaining operators from the top down, which leaves the result in ans[0].
         */
        while (opstack.size != 0) {
            val top = opstack.removeAt(opstack.size - 1)
            val aa = ans.removeAt(ans.size - 1)
            val ba = ans.removeAt(ans.size - 1)
            if (aa == 0.0 && (top == '/' || top == '%')) {
                return Value(false, 0.0)
            }
            ans.add(execute(ba, aa, top))
        }

        /**
         * Rounds to 10 decimal places, e.g. 0.1+0.2 = 0.30000000000000004 becomes 0.3.
         */
        return Value(true, (Math.rint(ans[0] * 1e10) / 1e10))
    }


    /**
     * 展示结果
     */
    fun showAns(ans: TextView): Unit {
        //符号判断
        var mJudgeSign = judgeInsertSign(gs, '=')
        // The '=' check rejects a gs that is empty or ends in an operator before getAnswer reads
        // its last character.
        if (mJudgeSign) {
            val valueRes = getAnswer(gs)
            if (valueRes.flag) {
                // Results above 999999999 switch to scientific form with six decimals, e.g.
                // 1234567890.0 shows as "1.234568e+09". Smaller results use Double.toString, e.g.
                // "14.0".
                ans.text = if (valueRes.value > 999999999) {
                    String.format("%.6e", valueRes.value)
                } else {
                    valueRes.value.toString()
                }
            } else {
                ans.text = "Error"
            }
        } else {
            ans.text = "Error"
        }
    }

    /**
     * Evaluation result: flag false marks invalid input or a division by zero, and value is then
     * 0.0.
     */
    class Value(var flag: Boolean, var value: Double)

    /**
     * Applies fu to the left operand a and the right operand b. Any fu other than '*', '/', '%' or
     * '+' is treated as subtraction. '%' is the remainder, whose sign follows a, e.g. -7 % 3 =
     * -1.0.
     */
    fun execute(a: Double, b: Double, fu: Char): Double {
        return if (fu == '*') {
            a * b
        } else if (fu == '/') {
            a / b
        } else if (fu == '%') {
            a % b
        } else if (fu == '+') {
            a + b
        } else {
            a - b
        }
    }

    /**
     * Returns whether the stacked operator fu1 must be applied before the incoming fu2 is pushed.
     * This gives '*', '/' and '%' higher precedence than '+' and '-', and keeps left-to-right
     * order among operators of equal precedence.
     */
    fun gle(fu1: Char, fu2: Char): Boolean {
        // 先判断fu2是不是+或-
        if (fu2 == '+' || fu2 == '-') {
            // 1、fu1是+或-或*或/或%，都返回true
            // 2、如果fu1是(，则返回false
            return fu1 != '('
        } else if (fu2 == '*' || fu2 == '/' || fu2 == '%') {
            // fu2是*或/或%，则
            // 1、fu1不能为+或-或(
            return fu1 != '(' && fu1 != '+' && fu1 != '-'
        }
        // Any other fu2 never forces an operator to be applied.
        return false
    }
}
