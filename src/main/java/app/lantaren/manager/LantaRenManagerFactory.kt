package app.lantaren.manager

/**
 * Creates a new LantaRenManager on each call, so the caller owns the instance.
 */
internal object LantaRenManagerFactory : () -> LantaRenManager {
    override fun invoke(): LantaRenManager {
        return LantaRenManager()
    }
}
