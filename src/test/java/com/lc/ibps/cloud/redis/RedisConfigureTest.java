/*
 * Integration tests checking that each static template in RedisUtil stores and reads back values
 * and is the bean the context holds. All tests share one Spring Boot context started from
 * RedisExample, with a live Redis behind it. Each test writes under a test: key that deleteKeys
 * removes afterwards. The last test swaps the static fields, runs a separate context where the
 * application defines its own redisTemplate bean, and restores the fields when done.
 */
package com.lc.ibps.cloud.redis;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.lc.ibps.cloud.redis.config.RedisConfigure;
import com.lc.ibps.cloud.redis.utils.RedisUtil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;

@SpringBootTest(classes = RedisExample.class)
class RedisConfigureTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @AfterEach
    void deleteKeys() {
        // Runs after every test so the keys do not leak between runs; Redis DEL ignores keys that
        // are absent, so tests that wrote only one key still pass.
        stringRedisTemplate.delete(List.of("test:object", "test:integer", "test:string"));
    }

    @Test
    void objects() {
        List<String> value = List.of("a", "b");
        RedisUtil.redisTemplate.opsForValue().set("test:object", value);
        assertEquals(value, RedisUtil.redisTemplate.opsForValue().get("test:object"));
        // Identity, not equality: the static field must be the very object the context registered
        // under that name.
        assertSame(RedisUtil.redisTemplate, context.getBean("redisTemplate"));
    }

    @Test
    void integers() {
        RedisUtil.redisTemplateInteger.opsForValue().set("test:integer", 42);
        assertEquals(42, RedisUtil.redisTemplateInteger.opsForValue().get("test:integer"));
    }

    @Test
    void stringsAsPlainText() {
        RedisUtil.redisTemplateString.opsForValue().set("test:string", "hello");
        // Reading through StringRedisTemplate, which uses a plain string serializer, returns
        // "hello" only if redisTemplateString wrote raw text rather than a serialized object form.
        assertEquals("hello", stringRedisTemplate.opsForValue().get("test:string"));
    }

    @Test
    void applicationBeanWins() {
        var objects = RedisUtil.redisTemplate;
        var integers = RedisUtil.redisTemplateInteger;
        var strings = RedisUtil.redisTemplateString;
        // Cleared so the assertNull inside the runner proves the new context never assigned this
        // field; the originals are saved first because the static fields are shared with the other
        // tests.
        RedisUtil.redisTemplate = null;
        try {
            // A throwaway context: a user String bean takes the name redisTemplate, so the
            // configuration must back off for that one template yet still set up the integer and
            // string ones.
            new ApplicationContextRunner()
                    .withConfiguration(AutoConfigurations.of(RedisAutoConfiguration.class))
                    .withBean("redisTemplate", String.class, () -> "own")
                    .withUserConfiguration(RedisConfigure.class)
                    .run(app -> {
                        assertEquals("own", app.getBean("redisTemplate"));
                        assertNull(RedisUtil.redisTemplate);
                        assertSame(RedisUtil.redisTemplateInteger, app.getBean("redisTemplateInteger"));
                        assertSame(RedisUtil.redisTemplateString, app.getBean("redisTemplateString"));
                    });
        } finally {
            // Restored even on failure, or later tests in the same JVM would see null or beans
            // from the closed runner context.
            RedisUtil.redisTemplate = objects;
            RedisUtil.redisTemplateInteger = integers;
            RedisUtil.redisTemplateString = strings;
        }
    }
}
