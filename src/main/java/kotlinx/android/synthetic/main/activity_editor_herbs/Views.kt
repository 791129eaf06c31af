// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_editor_herbs
// (the plugin has no Maven build): one property per view id EditorHerbsActivity uses.
package kotlinx.android.synthetic.main.activity_editor_herbs

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellador.doctor.R
import com.tellador.doctor.keybord.MyKeyBoardView

val Activity.herbs_menu: RecyclerView get() = findViewById(R.id.herbs_menu)
val Activity.herbs_recycle: RecyclerView get() = findViewById(R.id.herbs_recycle)
val Activity.herbs_keyboard_view: MyKeyBoardView get() = findViewById(R.id.herbs_keyboard_view)
val Activity.herbs_radio_1: View get() = findViewById(R.id.herbs_radio_1)
val Activity.herbs_radio_2: View get() = findViewById(R.id.herbs_radio_2)
val Activity.herbs_radio_3: View get() = findViewById(R.id.herbs_radio_3)
val Activity.herbs_radio_4: View get() = findViewById(R.id.herbs_radio_4)
val Activity.herbs_gram: TextView get() = findViewById(R.id.herbs_gram)
val Activity.herbs_number: TextView get() = findViewById(R.id.herbs_number)
val Activity.herbs_unit_monet: TextView get() = findViewById(R.id.herbs_unit_monet)
