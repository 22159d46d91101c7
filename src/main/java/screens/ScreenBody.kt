package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** What [carried] holds as (name, value) lines: a map's entries, else the object's fields (none for an object destination). */
fun linesOf(carried: Any?): List<Pair<Any?, Any?>> = when (carried) {
    null -> emptyList()
    is Map<*, *> -> carried.toList()
    else -> carried.javaClass.declaredFields.filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }
        .map { it.isAccessible = true; it.name to it.get(carried) }
}

/** The body of every plain screen: its [title] (if any) over one "name: value" line per thing [carried] holds. */
@Composable
fun ScreenBody(title: Int?, carried: Any? = null) = Column(Modifier.padding(16.dp)) {
    title?.let { Text(stringResource(it), style = MaterialTheme.typography.h6) }
    linesOf(carried).forEach { (name, value) -> Text("$name: $value") }
}

/** A plain screen for a scaffold: [title] goes to its top bar, what [destination] carries to its body. */
fun screenOf(title: Int, destination: Any? = null) = ScreenContent(title) { ScreenBody(null, destination) }
