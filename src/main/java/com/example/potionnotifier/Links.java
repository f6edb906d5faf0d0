package com.example.potionnotifier;

/**
 * Публичные ссылки мода.
 */
public final class Links {
    // Modrinth: https://modrinth.com/user/<username>
    public static final String MODRINTH = "https://modrinth.com/user/ExampleAuthor";

    // Сервер Discord (полный инвайт, начиная с https://discord.gg/)
    public static final String DISCORD = "https://discord.gg/exampleinvite";

    // Telegram: https://t.me/<name>
    public static final String TELEGRAM = "https://t.me/ExampleAuthor";

    /**
     * Holds only constants. The private constructor prevents instances.
     */
    private Links() {
    }
}
