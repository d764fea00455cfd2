package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import junk.cleaner.junthree.R;

/**
 * Shown once the new pattern is stored: asks for the recovery e-mail that the forgot-password
 * screen checks, and stores it under "applock_email".
 */
public class SuccessDialog extends BaseDialog {

    public SuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lock_success;
    }

    @Override
    protected void initViews() {
        final EditText emailInput = (EditText) findViewById(R.id.lock_success_email);
        findViewById(R.id.lock_success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getContext(), getContext().getString(R.string.cf), Toast.LENGTH_SHORT).show();
                    return;
                }
                PrefsStore.getInstance().putString("applock_email", email);
                dismiss();
            }
        });
    }
}
