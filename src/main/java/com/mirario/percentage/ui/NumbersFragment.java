/*
 * Takes two numbers typed in the locale's format and tidies each field as the user types. On Enter
 * or Done in the second field it computes a result with Calculator, records it in the host
 * activity's history adapter and shows it in a label. onActivityCreated finds the views through
 * the activity and attaches every watcher and editor listener, so it must run before any public
 * method. onResume then sizes the inputs and styles the label from the activity's font setting.
 * Values are converted from the locale separator to '.' for validation and calculation, and back
 * again for display.
 */
package com.mirario.percentage.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mirario.percentage.CalcResult;
import com.mirario.percentage.Calculator;
import com.mirario.percentage.R;
import com.mirario.percentage.util.InputValidator;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumbersFragment extends Fragment {

    private EditText firstValueInput;
    private EditText secondValueInput;
    private TextView resultLabel;

    /**
     * Read once from the default locale in onActivityCreated. Every conversion between typed text
     * and the '.' form used for calculation goes through it, so a locale change while the fragment
     * lives is not picked up.
     */
    private char decimalSeparator;

    /**
     * Gives the result label its style, then a size chosen by the activity's big-font setting. The
     * size is set after the appearance so the style's own text size cannot replace it. Any
     * exception, such as a view not yet found or a host that is not a Percentage, silently skips
     * the remaining steps.
     */
    private void applyResultStyle() {

        try {
            // API 23 and later take the style alone; older levels need the overload that also
            // takes a context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resultLabel.setTextAppearance(R.style.TextData_Result_Diff);
            } else {
                resultLabel.setTextAppearance(getActivity(), R.style.TextData_Result_Diff);
            }

            // getDimension returns pixels, and dividing by density turns them back into dp, which
            // setTextSize reads as sp. Example: a 24dp dimension on a density 2.0 screen gives
            // 48px / 2 = 24, so the text is set to 24sp; the int cast drops any fraction.
            int paintSize;
            if (((Percentage) getActivity()).isBigFont()) {
                paintSize = (int) (getResources().getDimension(R.dimen.textSizeXLarge) / getResources().getDisplayMetrics().density);
            } else {
                paintSize = (int) (getResources().getDimension(R.dimen.textSizeMedium) / getResources().getDisplayMetrics().density);
            }
            resultLabel.setTextSize(paintSize);
        } catch (Exception ex) {
        }
    }

    /**
     * Emptying the inputs also fires their watchers, which clear the label as well. Focus returns
     * to the first field for the next entry.
     */
    public void clearFields() {

        firstValueInput.setText(InputValidator.EMPTY);
        secondValueInput.setText(InputValidator.EMPTY);
        resultLabel.setText(InputValidator.EMPTY);
        firstValueInput.requestFocus();
    }

    /**
     * Converts both inputs to '.' form, so "2,5" under a comma locale becomes "2.5", checks them
     * with InputValidator, then computes. Invalid input and a zero first value each show a toast
     * instead. A null result leaves the label and history untouched, and exceptions, including one
     * from Double.valueOf, are swallowed.
     */
    public void calculate() {

        CalcResult result;

        String numberOne = firstValueInput.getText().toString().trim().replace(decimalSeparator, '.');
        String numberTwo = secondValueInput.getText().toString().trim().replace(decimalSeparator, '.');

        try {
            if (InputValidator.isNumeric(numberOne) && InputValidator.isNumeric(numberTwo)) {

                // A first value equal to zero, such as "0" or "0.0", is turned away before
                // Calculator is called.
                if (Double.valueOf(numberOne) != 0) {
                    result = Calculator.calculateNumbers(numberOne, numberTwo, 2);
                    // Only a non-null result is recorded in the activity's history adapter and
                    // shown.
                    if (result != null) {

                        ((Percentage) getActivity()).getHistoryAdapter().addResult(result, 0);

                        // The inputs and the product are switched back to the locale separator so
                        // the label matches what was typed.
                        resultLabel.setText(getString(R.string.text_percentage
                                , numberOne.replace('.', decimalSeparator)
                                , numberTwo.replace('.', decimalSeparator)
                                , result.getProduct().replace('.', decimalSeparator)));
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.alert_numbers_valueinitial_zero, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.alert_numbers_required, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sizes both inputs with the same pixel-to-sp rule as the result label. Unlike
     * applyResultStyle it has no try, so it needs the fields set by onActivityCreated.
     */
    public void updateTextSize() {

        int paintSize;
        if (((Percentage) getActivity()).isBigFont()) {
            paintSize = (int) (getResources().getDimension(R.dimen.textSizeXLarge) / getResources().getDisplayMetrics().density);
        } else {
            paintSize = (int) (getResources().getDimension(R.dimen.textSizeMedium) / getResources().getDisplayMetrics().density);
        }

        firstValueInput.setTextSize(paintSize);
        secondValueInput.setTextSize(paintSize);
    }

    /**
     * Runs after onCreateView, so the fragment's views are already in the activity and can be
     * found through it. Everything sits in one try: if a lookup or listener setup fails, the
     * listeners after it are never attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        try {
            decimalSeparator = new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator();

            firstValueInput = (EditText) getActivity().findViewById(R.id.txtValueOne);
            secondValueInput = (EditText) getActivity().findViewById(R.id.txtValueTwo);
            resultLabel = (TextView) getActivity().findViewById(R.id.lblPercentage);

            firstValueInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Makes at most one edit per call and returns. Editing s calls this watcher again,
                // so fixes apply one at a time until the text is stable, and only then is the
                // stale result cleared.
                @Override
                public void afterTextChanged(Editable s) {

                    String numberOne = s.toString().trim();

                    // Normalize '.' and ',' to the locale's decimal separator
                    if (decimalSeparator != '.') {
                        int index = numberOne.indexOf('.');
                        if (index >= 0) {
                            // Example under a comma locale: a typed "1.5" becomes "1,5". Under a
                            // '.' locale the next block turns a comma into '.', and a locale using
                            // neither converts both.
                            s.replace(index, index + 1, String.valueOf(decimalSeparator));
                            return;
                        }
                    }

                    if (decimalSeparator != ',') {
                        int index = numberOne.indexOf(',');
                        if (index >= 0) {
                            s.replace(index, index + 1, String.valueOf(decimalSeparator));
                            return;
                        }
                    }

                    // Drop misplaced signs, duplicate separators and leading zeros
                    if (numberOne.length() >= 2) {
                        // A minus anywhere but the front is removed, so "5-" becomes "5".
                        // lastIndexOf also catches a doubled sign: "--5" becomes "-5".
                        int signPosition = numberOne.lastIndexOf('-');
                        if (signPosition > 0) {
                            s.delete(signPosition, signPosition + 1);
                            return;
                        }

                        int dotPositionOne = numberOne.indexOf(decimalSeparator);
                        int dotPositionTwo = numberOne.lastIndexOf(decimalSeparator);
                        // With two separators the later one is deleted: "1,2,3" becomes "1,23".
                        // Further separators go on later passes.
                        if (dotPositionOne >= 0 && dotPositionOne != dotPositionTwo) {
                            s.delete(dotPositionTwo, dotPositionTwo + 1);
                            return;
                        } else if (numberOne.charAt(0) == '0' && numberOne.charAt(1) != decimalSeparator) {
                            // A leading zero not followed by the separator is dropped, so "05"
                            // becomes "5" while "0,5" stays. The length check above keeps a lone
                            // "0".
                            s.delete(0, 1);
                            return;
                        } else if (numberOne.length() >= 3
                                && numberOne.charAt(0) == '-' && numberOne.charAt(1) == '0' && numberOne.charAt(2) != decimalSeparator) {
                            // Same rule after a minus: "-05" becomes "-5".
                            s.delete(1, 2);
                            return;
                        }
                    }

                    // Reached only when no edit was needed, so the label never shows a result for
                    // inputs that have since changed.
                    resultLabel.setText(InputValidator.EMPTY);
                }
            });

            firstValueInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Below API 14, Enter or Next is handled here by moving focus to the second
                    // field; newer levels leave the action to the keyboard.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT))) {
                            secondValueInput.requestFocus();
                        }
                    }

                    // Returning false leaves the action unconsumed, so the platform's own handling
                    // still runs.
                    return false;
                }
            });

            // Same one-edit-per-pass cleanup as the first field's watcher, applied to the second
            // value.
            secondValueInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    String numberTwo = s.toString().trim();

                    if (decimalSeparator != '.') {
                        int index = numberTwo.indexOf('.');
                        if (index >= 0) {
                            s.replace(index, index + 1, String.valueOf(decimalSeparator));
                            return;
                        }
                    }

                    if (decimalSeparator != ',') {
                        int index = numberTwo.indexOf(',');
                        if (index >= 0) {
                            s.replace(index, index + 1, String.valueOf(decimalSeparator));
                            return;
                        }
                    }

                    if (numberTwo.length() >= 2) {
                        int signPosition = numberTwo.lastIndexOf('-');
                        if (signPosition > 0) {
                            s.delete(signPosition, signPosition + 1);
                            return;
                        }

                        int dotPositionOne = numberTwo.indexOf(decimalSeparator);
                        int dotPositionTwo = numberTwo.lastIndexOf(decimalSeparator);
                        if (dotPositionOne >= 0 && dotPositionOne != dotPositionTwo) {
                            s.delete(dotPositionTwo, dotPositionTwo + 1);
                            return;
                        } else if (numberTwo.charAt(0) == '0' && numberTwo.charAt(1) != decimalSeparator) {
                            s.delete(0, 1);
                            return;
                        } else if (numberTwo.length() >= 3
                                && numberTwo.charAt(0) == '-' && numberTwo.charAt(1) == '0' && numberTwo.charAt(2) != decimalSeparator) {
                            s.delete(1, 2);
                            return;
                        }
                    }

                    resultLabel.setText(InputValidator.EMPTY);
                }
            });

            secondValueInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // A hardware Enter key and the keyboard's Done action both run calculate.
                    // Returning false keeps the default handling.
                    if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        calculate();
                    } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                        calculate();
                    }
                    return false;
                }
            });

        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root are ignored. The
        // views are looked up later through the activity.
        return inflater.inflate(R.layout.fragment_numbers, null);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Sizes are reapplied on every resume so a font setting changed elsewhere takes effect on
        // return.
        updateTextSize();

        applyResultStyle();
    }
}
