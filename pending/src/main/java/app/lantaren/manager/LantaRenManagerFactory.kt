package app.lantaren.manager

/**
 * Creates a new LantaRenManager on each call, so the caller owns the instance.
 */
private object LantaRenManagerFactory : () -> LantaRenManager {
    override fun invoke(): LantaRenManager {
        return LantaRenManager()
    }
}
