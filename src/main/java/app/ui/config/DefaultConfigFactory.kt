/*
 * Supplies a fresh kb_2 on every invocation, as a no-argument function.
 */
package app.ui.config

import com.ironsource.kb_2

object DefaultConfigFactory : Function0<kb_2> {
    override fun invoke(): kb_2 {
        return kb_2()
    }
}
