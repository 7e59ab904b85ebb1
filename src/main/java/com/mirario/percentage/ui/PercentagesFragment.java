/*
 * Takes a value and a percentage in the locale's format and tidies each field as it is typed. On
 * Enter or Done in the percentage field it computes a result with Calculator, shows its product,
 * sum and difference in three labels, and records it in the host activity's history adapter.
 * onActivityCreated must run first to find the views through the activity and attach the
 * listeners. onResume then sizes the inputs and styles the labels from the activity's font and
 * colour settings. Inputs are converted from the locale separator to '.' for validation and
 * calculation, and back for display.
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

public class PercentagesFragment extends Fragment {

    private EditText valueInput;
    private EditText percentageInput;
    private TextView multiplyLabel;
    private TextView plusLabel;
    private TextView minusLabel;

    /**
     * Read once from the default locale. Both watchers and calculate use it to convert to and from
     * the '.' form.
     */
    private char decimalSeparator;

    /**
     * Emptying the inputs fires their watchers, which clear the labels as well. Focus then goes
     * back to the value field.
     */
    public void clearFields() {

        valueInput.setText(InputValidator.EMPTY);
        percentageInput.setText(InputValidator.EMPTY);
        multiplyLabel.setText(InputValidator.EMPTY);
        plusLabel.setText(InputValidator.EMPTY);
        minusLabel.setText(InputValidator.EMPTY);
        valueInput.requestFocus();
    }

    /**
     * There is no zero check here: any pair that InputValidator accepts goes to Calculator.
     * Invalid input shows a toast, a null result changes nothing, and exceptions are swallowed.
     */
    public void calculate() {

        CalcResult result;

        // Example under a comma locale: "200" and "15,5" become "200" and "15.5" before
        // validation.
        String value = valueInput.getText().toString().trim().replace(decimalSeparator, '.');
        String percentage = percentageInput.getText().toString().trim().replace(decimalSeparator, '.');

        try {
            if (InputValidator.isNumeric(value) && InputValidator.isNumeric(percentage)) {

                result = Calculator.calculatePercentage(value, percentage, 2);
                if (result != null) {

                    ((Percentage) getActivity()).getHistoryAdapter().addResult(result, 0);

                    // The locale forms are built once and reused for all three labels.
                    String valueAlt = value.replace('.', decimalSeparator);
                    String percentageAlt = percentage.replace('.', decimalSeparator);

                    // Argument order differs between labels: percentage then value here, value
                    // then percentage for the sum and difference.
                    multiplyLabel.setText(getString(R.string.text_percentage_mult
                                    , percentageAlt, valueAlt
                                    , result.getProduct().replace('.', decimalSeparator)));

                    plusLabel.setText(getString(R.string.text_percentage_plus
                                    , valueAlt, percentageAlt
                                    , result.getSum().replace('.', decimalSeparator))
                    );

                    minusLabel.setText(getString(R.string.text_percentage_minus
                                    , valueAlt, percentageAlt
                                    , result.getDifference().replace('.', decimalSeparator))
                    );
                }
            } else {
                Toast.makeText(getActivity(), R.string.alert_percentage_required, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sizes both inputs from the big-font setting with the same pixel-to-sp rule as
     * applyResultStyle. It needs the fields set in onActivityCreated.
     */
    public void updateTextSize() {

        int paintSize;
        if (((Percentage) getActivity()).isBigFont()) {
            paintSize = (int) (getResources().getDimension(R.dimen.textSizeXLarge) / getResources().getDisplayMetrics().density);
        } else {
            paintSize = (int) (getResources().getDimension(R.dimen.textSizeMedium) / getResources().getDisplayMetrics().density);
        }

        percentageInput.setTextSize(paintSize);
        valueInput.setTextSize(paintSize);
    }

    /**
     * Applies a separate style to each result label, then one shared size from the big-font
     * setting. If result colouring is off, it then copies the product label's colours onto the
     * other two. Order matters, because a size or colour set after a style is not replaced by it.
     * Any exception silently skips the rest.
     */
    public void applyResultStyle() {

        try {

            // API 23 and later use the style-only overload; earlier levels need the one that takes
            // a context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                multiplyLabel.setTextAppearance(R.style.TextData_Result_Percentage);
                plusLabel.setTextAppearance(R.style.TextData_Result_Add);
                minusLabel.setTextAppearance(R.style.TextData_Result_Minus);
            } else {
                multiplyLabel.setTextAppearance(getActivity(), R.style.TextData_Result_Percentage);
                plusLabel.setTextAppearance(getActivity(), R.style.TextData_Result_Add);
                minusLabel.setTextAppearance(getActivity(), R.style.TextData_Result_Minus);
            }

            // Example: a 24dp dimension at density 1.5 is 36px. 36 / 1.5 = 24, which setTextSize
            // takes as 24sp, with any fraction dropped by the int cast.
            int paintSize;
            if (((Percentage) getActivity()).isBigFont()) {
                paintSize = (int) (getResources().getDimension(R.dimen.textSizeXLarge) / getResources().getDisplayMetrics().density);
            } else {
                paintSize = (int) (getResources().getDimension(R.dimen.textSizeMedium) / getResources().getDisplayMetrics().density);
            }
            multiplyLabel.setTextSize(paintSize);
            plusLabel.setTextSize(paintSize);
            minusLabel.setTextSize(paintSize);

            // With colouring off, the sum and difference labels take the product label's whole
            // colour state list, so all three look alike.
            if (!((Percentage) getActivity()).isShowResultColor()) {
                plusLabel.setTextColor(multiplyLabel.getTextColors());
                minusLabel.setTextColor(multiplyLabel.getTextColors());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Called once the activity exists, so the views inflated in onCreateView can be found through
     * it. One try covers everything, so a failure stops the later listeners from being attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        try {
            decimalSeparator = new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator();

            valueInput = (EditText) getActivity().findViewById(R.id.txtValue);
            percentageInput = (EditText) getActivity().findViewById(R.id.txtPercentage);
            multiplyLabel = (TextView) getActivity().findViewById(R.id.lblPercentageMult);
            plusLabel = (TextView) getActivity().findViewById(R.id.lblPercentagePlus);
            minusLabel = (TextView) getActivity().findViewById(R.id.lblPercentageMinus);

            valueInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Each call makes at most one edit and returns, because editing s calls the
                // watcher again. The labels are cleared only once the text needs no more fixes.
                @Override
                public void afterTextChanged(Editable s) {

                    String value = s.toString().trim();

                    // Normalize '.' and ',' to the locale's decimal separator
                    if (decimalSeparator != '.') {
                        int index = value.indexOf('.');
                        if (index >= 0) {
                            // Under a comma locale a typed "12.5" becomes "12,5". Under a '.'
                            // locale the next block turns a comma into '.'.
                            s.replace(index, index + 1, String.valueOf(decimalSeparator));
                            return;
                        }
                    }

                    if (decimalSeparator != ',') {
                        int index = value.indexOf(',');
                        if (index >= 0) {
                            s.replace(index, index + 1, String.valueOf(decimalSeparator));
                            return;
                        }
                    }

                    // Drop misplaced signs, duplicate separators and leading zeros
                    if (value.length() >= 2) {
                        // A minus past the front is deleted, so "15-" becomes "15".
                        int signPosition = value.lastIndexOf('-');
                        if (signPosition > 0) {
                            s.delete(signPosition, signPosition + 1);
                            return;
                        }

                        int dotPositionOne = value.indexOf(decimalSeparator);
                        int dotPositionTwo = value.lastIndexOf(decimalSeparator);
                        // Of two separators the last is removed, so "1,2,3" becomes "1,23".
                        if (dotPositionOne >= 0 && dotPositionOne != dotPositionTwo) {
                            s.delete(dotPositionTwo, dotPositionTwo + 1);
                            return;
                        } else if (value.charAt(0) == '0' && value.charAt(1) != decimalSeparator) {
                            // Leading zeros go one per pass, "007" to "07" to "7". "0,5" and a
                            // lone "0" are kept.
                            s.delete(0, 1);
                            return;
                        } else if (value.length() >= 3
                                && value.charAt(0) == '-' && value.charAt(1) == '0' && value.charAt(2) != decimalSeparator) {
                            // Same rule after a minus: "-07" becomes "-7".
                            s.delete(1, 2);
                            return;
                        }
                    }

                    // Any edit to the value makes all three results stale, so all three are
                    // cleared.
                    multiplyLabel.setText(InputValidator.EMPTY);
                    plusLabel.setText(InputValidator.EMPTY);
                    minusLabel.setText(InputValidator.EMPTY);
                }
            });

            valueInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only below API 14 does Enter or Next move focus to the percentage field
                    // here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT))) {
                            percentageInput.requestFocus();
                        }
                    }

                    // Returning false leaves the action to the platform's default handling.
                    return false;
                }
            });

            // Identical one-edit-per-pass cleanup for the percentage field, which also clears all
            // three labels.
            percentageInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    String value = s.toString().trim();

                    if (decimalSeparator != '.') {
                        int index = value.indexOf('.');
                        if (index >= 0) {
                            s.replace(index, index + 1, String.valueOf(decimalSeparator));
                            return;
                        }
                    }

                    if (decimalSeparator != ',') {
                        int index = value.indexOf(',');
                        if (index >= 0) {
                            s.replace(index, index + 1, String.valueOf(decimalSeparator));
                            return;
                        }
                    }

                    if (value.length() >= 2) {
                        int signPosition = value.lastIndexOf('-');
                        if (signPosition > 0) {
                            s.delete(signPosition, signPosition + 1);
                            return;
                        }

                        int dotPositionOne = value.indexOf(decimalSeparator);
                        int dotPositionTwo = value.lastIndexOf(decimalSeparator);
                        if (dotPositionOne >= 0 && dotPositionOne != dotPositionTwo) {
                            s.delete(dotPositionTwo, dotPositionTwo + 1);
                            return;
                        } else if (value.charAt(0) == '0' && value.charAt(1) != decimalSeparator) {
                            s.delete(0, 1);
                            return;
                        } else if (value.length() >= 3
                                && value.charAt(0) == '-' && value.charAt(1) == '0' && value.charAt(2) != decimalSeparator) {
                            s.delete(1, 2);
                            return;
                        }
                    }

                    multiplyLabel.setText(InputValidator.EMPTY);
                    plusLabel.setText(InputValidator.EMPTY);
                    minusLabel.setText(InputValidator.EMPTY);
                }
            });

            percentageInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // A hardware Enter key and the Done action both calculate. Returning false
                    // keeps the default handling.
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
        // Inflated with no parent. The inputs and labels are found through the activity in
        // onActivityCreated.
        return inflater.inflate(R.layout.fragment_percentages, null);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Reapplied on each resume so font and colour settings changed on another screen show up.
        updateTextSize();

        applyResultStyle();
    }
}
