/*
 * Sets the home layout and puts a ToolsFragment in its container only on a fresh start. After a
 * recreation the fragment manager restores the existing fragment, so adding another would stack a
 * second copy.
 */
package flc.ast.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dingce.ssl.R;

import flc.ast.fragment.ToolsFragment;

/**
 * The launcher: shows the tools page.
 */
public class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new ToolsFragment()).commit();
        }
    }
}
