<?xml version="1.0" encoding="UTF-8"?>
<!-- The definition of one word of the dictionary, shown in the dictionary popup. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="no"/>

	<xsl:template match="/">
		<html>
			<body class="dictionary">
				<xsl:copy-of select="node()"/>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
