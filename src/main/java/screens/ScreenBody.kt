package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The body of every plain screen: its [title] (if any) over one "name: value" line per field of [carried] (a destination). */
@Composable
fun ScreenBody(title: Int?, carried: Any? = null) = Column(Modifier.padding(16.dp)) {
    title?.let { Text(stringResource(it), style = MaterialTheme.typography.h6) }
    carried?.javaClass?.declaredFields?.filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }
        ?.forEach { it.isAccessible = true; Text("${it.name}: ${it.get(carried)}") }
}

/** A plain screen for a scaffold: [title] goes to its top bar, what [destination] carries to its body. */
fun screenOf(title: Int, destination: Any? = null) = ScreenContent(title) { ScreenBody(null, destination) }
